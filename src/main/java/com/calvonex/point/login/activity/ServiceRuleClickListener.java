/*
 * Opens the terms of service when their text is tapped. The configured service-rule URL is turned
 * into an internal HTTP URL by URLRedirect, a title parameter is appended, and the result is
 * passed to URLRedirect.redirect.
 */
package com.calvonex.point.login.activity;

import android.view.View;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.config.URLConfig;

class ServiceRuleClickListener implements View.OnClickListener {

  final LoginPageActivity activity;

  ServiceRuleClickListener(LoginPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String serviceRule = URLConfig.getServiceRuleURL();
    String serviceUrl = URLRedirect.getInternalHttpURL(serviceRule) +
        "&title="+ "示例服务条款";
    URLRedirect.redirect(activity, serviceUrl);
  }
}
