package com.calvonex.point.Lapa;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.login.activity.LoginPageActivity;

class LapaWebViewClient extends WebViewClient {
	final LapaGameActivity activity;

	LapaWebViewClient(LapaGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true stops the WebView from loading the URL. userLogin reuses request code 500 so
	 * onActivityResult reloads the game. The server login page, popBack and userPointChange are
	 * swallowed.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean overridden = false;

		if (url.startsWith("hengdabi://userLogin")) {
			Intent intent = new Intent(activity, LoginPageActivity.class);
			activity.startActivityForResult(intent, AppConstants.IntentResult500);
			overridden = true;
		} else if (url.startsWith(URLConfig.getServiceURL() + "bq/login?")) {
			overridden = true;
		} else {
			// popBack goes back; the WebView does not load the link
			if (url.startsWith("hengdabi://popBack")) {
				activity.onBackPressed();
				overridden = true;
			}
			if (url.startsWith("hengdabi://userPointChange")) {
				overridden = true;
			}
		}
		return overridden;
	}

}
