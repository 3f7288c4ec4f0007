/*
 * Handles taps on the login button. When both the phone and code fields have text, it disables the
 * button and calls LoginPageActivity.login with the code first and the phone second; otherwise it
 * shows a toast for the empty field.
 */
package com.calvonex.point.login.activity;

import android.view.View;
import android.widget.Toast;

import com.calvonex.point.R;

class LoginClickListener implements View.OnClickListener {

  final LoginPageActivity activity;

  LoginClickListener(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(!activity.canSubmit) {
      return;
    }
    // Clearing canSubmit before any check makes further taps return early until
    // LoginResultCallback sets it back.
    activity.canSubmit = false;
    if(activity.phoneEdit.getText()!=null && activity.phoneEdit.getText().length()!=0) {
      if(activity.codeEdit.getText()!=null && activity.codeEdit.getText().length()!=0) {
        //发送登录请求
        activity.loginButton.setEnabled(false);
        activity.login(activity.codeEdit.getText().toString(),
            activity.phoneEdit.getText().toString());
      } else {
        Toast.makeText(activity, R.string.toast_cos_code, Toast.LENGTH_SHORT).show();
      }
    } else {
      //弹框
      Toast.makeText(activity, R.string.toast_tele_true, Toast.LENGTH_SHORT).show();
    }
  }
}
