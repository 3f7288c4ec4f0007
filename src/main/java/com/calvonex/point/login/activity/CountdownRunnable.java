/*
 * Runs one countdown tick on the UI thread for CountdownTask, lowering the activity's countdown
 * and showing it on the SMS code button.
 */
package com.calvonex.point.login.activity;

import com.calvonex.point.R;

class CountdownRunnable implements Runnable {

  final LoginPageActivity.CountdownTask task;

  CountdownRunnable(LoginPageActivity.CountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.countdown--;
    task.activity.smscodeButton.setText("倒计时：" + String.valueOf(task.activity.countdown));
    // Starting from 60, the 61st tick brings countdown to -1. The button label and enabled state
    // are then restored, countdown goes back to 60 for the next request, and message 30 asks
    // LoginHandler to cancel the timer task.
    if(task.activity.countdown<0){
      task.activity.smscodeButton.setText(R.string.login_get_validate_code);
      task.activity.smscodeButton.setEnabled(true);
      task.activity.countdown=60;
      task.activity.handler.sendEmptyMessage(30);
    }
  }
}
