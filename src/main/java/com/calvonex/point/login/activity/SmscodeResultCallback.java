/*
 * Handles the answer to an SMS code request. Code 20000 restores the button's bordered white
 * background, shows a toast and starts the one-second countdown, leaving the button disabled until
 * CountdownRunnable re-enables it. Any other code, or an error, re-enables the button at once with
 * the same background so the user can retry.
 */
package com.calvonex.point.login.activity;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.login.remote.response.SmscodeResponse;

class SmscodeResultCallback extends com.calvonex.point.login.remote.callback.SmscodeCallback {

  final LoginPageActivity activity;

  SmscodeResultCallback(LoginPageActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onSuccess(int status, SmscodeResponse response) {
    Log.d("Code", "code = " + status);
    if(response.getCode()==20000) {
      //弹框提示
      GradientDrawable gd = new GradientDrawable();
      gd.setShape(GradientDrawable.RECTANGLE);// 设置形状为矩形
      gd.setStroke(2, activity.getResources().getColor(R.color.k14));
      gd.setColor(activity.getResources().getColor(R.color.white));
      gd.setCornerRadius(DensityUtils.dpToPx(1));
      activity.smscodeButton.setBackgroundDrawable(gd);
      Toast.makeText(activity, "请查收验证码！", Toast.LENGTH_SHORT).show();
      // Any earlier task is cancelled and replaced, so only one countdown ticks at a time even if
      // a new request succeeds before the old one ends.
      if(activity.countdownTask != null) {
        activity.countdownTask.cancel();
        activity.countdownTask = null;
      }
      activity.countdownTask = activity.new CountdownTask();
      // The first tick comes after 100 ms and then one per second, each handed to the UI thread by
      // CountdownTask.
      activity.timer.schedule(activity.countdownTask, 100, 1000);
    } else {
      activity.smscodeButton.setEnabled(true);
      GradientDrawable gd = new GradientDrawable();
      gd.setShape(GradientDrawable.RECTANGLE);// 设置形状为矩形
      gd.setStroke(2, activity.getResources().getColor(R.color.k14));
      gd.setColor(activity.getResources().getColor(R.color.white));
      gd.setCornerRadius(DensityUtils.dpToPx(1));
      activity.smscodeButton.setBackgroundDrawable(gd);
    }
  }

  @Override
  public void onError(int status, CommonResponse response) {
    activity.smscodeButton.setEnabled(true);
    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);// 设置形状为矩形
    gd.setStroke(2, activity.getResources().getColor(R.color.k14));
    gd.setColor(activity.getResources().getColor(R.color.white));
    gd.setCornerRadius(DensityUtils.dpToPx(1));
    activity.smscodeButton.setBackgroundDrawable(gd);
  }
}
