/*
 * Handles taps on the get-code button. An empty phone field, or one not exactly 11 characters
 * long, gets the same toast. Otherwise the code request is sent, and the button is disabled and
 * given the k8 background until SmscodeResultCallback restores it.
 */
package com.calvonex.point.login.activity;

import android.view.View;
import android.widget.Toast;

import com.calvonex.point.R;

class SmscodeClickListener implements View.OnClickListener {

  final LoginPageActivity activity;

  SmscodeClickListener(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(activity.phoneEdit.getText()!=null && activity.phoneEdit.getText().length()!=0) {
      if(activity.phoneEdit.getText().length()==11) {
        activity.sendSmscode(activity.phoneEdit.getText().toString());
        activity.smscodeButton.setEnabled(false);
        activity.smscodeButton.setBackgroundColor(activity.getResources().getColor(R.color.k8));
      } else {
        Toast.makeText(activity, R.string.toast_telenumber, Toast.LENGTH_SHORT).show();
      }
    } else {
      //弹框
      Toast.makeText(activity, R.string.toast_telenumber, Toast.LENGTH_SHORT).show();
    }
  }
}
