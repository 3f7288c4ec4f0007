/*
 * Declares the callback type for logout calls, fixing the shared response callback's response type
 * to LogoutResponse.
 */
package com.calvonex.point.login.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.login.remote.response.LogoutResponse;

public abstract class LogoutCallback extends ResponseCallback<LogoutResponse> {
	public LogoutCallback(Context context) {
		super(context);
	}
}
