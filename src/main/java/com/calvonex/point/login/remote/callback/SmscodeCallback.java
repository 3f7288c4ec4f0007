/*
 * Declares the callback type for SMS code requests, fixing the shared response callback's response
 * type to SmscodeResponse.
 */
package com.calvonex.point.login.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.login.remote.response.SmscodeResponse;

public abstract class SmscodeCallback extends ResponseCallback<SmscodeResponse> {
	 public SmscodeCallback(Context context) {
		   super(context);
		 }
}
