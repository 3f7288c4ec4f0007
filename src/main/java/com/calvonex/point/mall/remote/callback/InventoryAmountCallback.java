package com.calvonex.point.mall.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.GetInventoryAmountResponse;

/**
 * Typed handler for GetInventoryAmountResponse; getItemInventory takes the plain
 * ResponseCallback, so this subclass also fits there.
 */
public abstract class InventoryAmountCallback extends ResponseCallback<GetInventoryAmountResponse> {
    public InventoryAmountCallback(Context cxt) {
        super(cxt);
    }
}
