/*
 * Intercepts WebView navigation. Links in the app's custom scheme become app actions, pages under
 * the service's ty path get fresh login cookies plus the entry parameter, and other URLs load
 * normally.
 */
package com.calvonex.point.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;

class WebViewUrlClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewUrlClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// true tells the WebView not to load the URL itself. Only ordinary URLs outside the ty
		// path reach false; the service's bq/login? page, and point-change links outside labaMode,
		// are swallowed.
		boolean result = true;
		if (url.startsWith("hengdabi://userLogin")) {
			URLRedirect.redirectForResult(activity, "hengdabi://userLogin", AppConstants.IntentResult400);
		}
		else if (!url.startsWith(URLConfig.getServiceURL() + "bq/login?")) {
			if (url.startsWith("hengdabi://popBack")) {
				activity.onBackPressed();
			}
			else if (url.startsWith("hengdabi://homepage")) {
				URLRedirect.redirect(activity, URLRedirect
						.getHomePageTargetURL());
			}
			else if (url.startsWith("hengdabi://userPointChange")) {
				if (activity.labaMode) {
					activity.extraParams.put("PageObject", AppConstants.LABA);
					LogAgentUtils.onEventWithParam(activity,
							activity.userName, "Click.Play",
							activity.extraParams);
				}
			} else {
				// 针对ty路径下的系统进行登录赋值
				if (url.contains(URLConfig.getServiceURL() + "ty")) {
					activity.syncCookies(activity
							.extractHost(URLConfig.getServiceURL()),
							SharePreferenceUtils.getAccessToken(activity),
							SharePreferenceUtils.getUserName(activity));
					// Reloads through the activity's WebView. For example, a ty page with query
					// x=1 gets &entry=hdAndroid appended.
					activity.webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "entry=hdAndroid");
				} else {
					result = false;
				}
			}
		}
		return result;
	}
}
