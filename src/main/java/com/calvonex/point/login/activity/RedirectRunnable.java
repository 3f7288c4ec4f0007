/*
 * Runs after a successful login. With no redirect target, it returns result IntentResult200 with
 * the tab index and finishes; with target tomain, it opens the home page through URLRedirect and
 * finishes.
 */
package com.calvonex.point.login.activity;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.redirect.URLRedirect;

class RedirectRunnable implements Runnable {

  final LoginPageActivity activity;

  RedirectRunnable(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if(activity.redirectTarget==null) {
      activity.intent.putExtra("tomaintab", activity.mainTab);
      activity.setResult(AppConstants.IntentResult200, activity.intent);
      activity.finish();
    } else if(activity.redirectTarget.equals("tomain")) {
      URLRedirect.redirect(activity, "hengdabi://homepage");
      activity.finish();
    }
  }
}
