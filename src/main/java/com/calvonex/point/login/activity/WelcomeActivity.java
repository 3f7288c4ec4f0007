/*
 * Splash screen that shows its layout and, after 1500 ms, opens MainActivity through
 * MainRedirectRunnable; the empty onBackPressed keeps back presses from closing it during the
 * wait.
 */
package com.calvonex.point.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;

public class WelcomeActivity extends BaseActivity {

  private String redirect = null;

  private void goToMainDelayed(int delay) {
    new Handler().postDelayed(new MainRedirectRunnable(this), delay);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.login_activity_welcome);
    goToMainDelayed(1500);
  }

  @Override
  public void onBackPressed() {
  }
}
