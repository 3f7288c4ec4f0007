/*
 * Ties the shared ResponseCallback to CouponsListResponse for paged coupon list requests. It is
 * abstract, so each caller supplies its own handling in a subclass.
 */
package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.personal.remote.response.CouponsListResponse;

public abstract class CouponsListCallback extends
		ResponseCallback<CouponsListResponse> {
	public CouponsListCallback(Context context) {
		super(context);
	}

}
