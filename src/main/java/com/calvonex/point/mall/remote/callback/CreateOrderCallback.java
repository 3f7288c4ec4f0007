/*
 * Fixes the result type of ResponseCallback to CreateOrderResponse; OrderService.createOrder
 * accepts only this subclass as its callback.
 */
package com.calvonex.point.mall.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.CreateOrderResponse;

public abstract class CreateOrderCallback extends ResponseCallback<CreateOrderResponse> {
    public CreateOrderCallback(Context cxt) { super(cxt); }
}
