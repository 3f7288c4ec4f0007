/*
 * Ties the shared ResponseCallback to BillResponse, so bill requests deliver a typed page. Callers
 * subclass it with their own handling.
 */
package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.personal.remote.response.BillResponse;

public abstract class BillCallback extends ResponseCallback<BillResponse> {
	public BillCallback(Context context) {
		super(context);
	}
}
