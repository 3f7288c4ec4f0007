/*
 * Ends a logout request by calling the settings activity's logout on success and on error alike,
 * so the local logout runs whatever the server replies.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.login.remote.callback.LogoutCallback;
import com.calvonex.point.login.remote.response.LogoutResponse;

class SettingLogoutCallback extends LogoutCallback {

	final SettingActivity activity;

	SettingLogoutCallback(SettingActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, LogoutResponse response) {
		activity.logout();
	}

	@Override
	public void onError(int code, CommonResponse response) {
		activity.logout();
	}

}
