/*
 * Declares the callback type for login calls, fixing the response type the shared response
 * callback handles to LoginResponse.
 */
package com.calvonex.point.login.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.login.remote.response.LoginResponse;

public abstract class LoginCallback extends ResponseCallback<LoginResponse> {
	public LoginCallback(Context context) {
		super(context);
	}
}
