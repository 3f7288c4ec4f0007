/*
 * Receives the login service's answer. On success with code 20000, it shows a toast, stores the
 * access token under the entered phone number, marks the app as logged in and schedules the screen
 * to finish after 500 ms. Both onSuccess and onError re-enable the login button and set canSubmit
 * back to true, releasing the guard set in LoginClickListener.
 */
package com.calvonex.point.login.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.remote.response.LoginResponse;

class LoginResultCallback extends com.calvonex.point.login.remote.callback.LoginCallback {

  final LoginPageActivity activity;

  LoginResultCallback(LoginPageActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int status, LoginResponse response) {
    // Any other code only resets the button and guard, with no message shown.
    if (response.getCode() == 20000) {
      Toast.makeText(activity,
          activity.getString(R.string.toast_login_success), Toast.LENGTH_SHORT).show();
      activity.accessToken = response.getResult().getAccessToken();
      SharePreferenceUtils.setAccessToken(activity,
          activity.phoneEdit.getText().toString(),
          activity.accessToken);
      HdbApplication.isLogin = true;
      activity.finishDelayed(500);
    }
    activity.loginButton.setEnabled(true);
    activity.canSubmit = true;
  }

  @Override
  public void onError(int status, CommonResponse response) {
    Log.d("Code", "code = " + status);
    activity.canSubmit = true;
    activity.loginButton.setEnabled(true);
  }
}
