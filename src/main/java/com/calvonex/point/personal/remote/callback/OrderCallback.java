/*
 * Ties the shared ResponseCallback to OrderResponse, so order queries deliver a typed page.
 * Callers subclass it with their own handling.
 */
package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.personal.remote.response.OrderResponse;

public abstract class OrderCallback extends ResponseCallback<OrderResponse> {
	public OrderCallback(Context context) {
		super(context);
	}
}
