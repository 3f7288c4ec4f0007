/*
 * Ties the shared ResponseCallback to the mall package's GetItemDetailResponse, giving item-detail
 * requests a typed callback. Callers subclass it.
 */
package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;

public abstract class ItemDetailCallback extends
		ResponseCallback<GetItemDetailResponse> {
	public ItemDetailCallback(Context context) {
		super(context);
	}
}
