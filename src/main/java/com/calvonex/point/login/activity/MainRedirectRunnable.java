/*
 * Opens MainActivity and finishes WelcomeActivity, so back from the main screen does not return to
 * it; WelcomeActivity posts this after its delay.
 */
package com.calvonex.point.login.activity;

import android.content.Intent;

import com.calvonex.point.main.activity.MainActivity;

class MainRedirectRunnable implements Runnable{

  final WelcomeActivity activity;

  MainRedirectRunnable(WelcomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
