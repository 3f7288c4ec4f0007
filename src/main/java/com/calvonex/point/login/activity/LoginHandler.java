/*
 * Main-thread handler for LoginPageActivity. Message 30, sent by CountdownRunnable when the
 * countdown runs out, cancels the current countdown task if one exists; other codes are ignored.
 */
package com.calvonex.point.login.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

  final LoginPageActivity activity;

  LoginHandler(LoginPageActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 30:
        if (activity.countdownTask != null) {
          activity.countdownTask.cancel();
        }
        break;
    }
  }
}
