/*
 * Intercepts in-page navigation of the red-envelope H5 page. Three custom-scheme links are handled
 * by the app, and every other URL is left to the WebView to load.
 */
package com.calvonex.point.mall.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.redirect.URLRedirect;

class RedEnvelopeH5WebViewClient extends WebViewClient {

    final RedEnvelopeH5Activity activity;

    RedEnvelopeH5WebViewClient(RedEnvelopeH5Activity activity) {
        this.activity = activity;
    }

    /**
     * Login, homepage and userPointChange links are consumed here; the WebView loads the rest.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //跳转至登陆界面
        if (url.startsWith("hengdabi://userLogin")) {
            // Started for a result under request code IntentResult400, so the activity receives
            // the login screen's result with that code.
            URLRedirect.redirectForResult(activity, "hengdabi://userLogin", AppConstants.IntentResult400);
            return true;
        }
        //跳转至首页
        if (url.startsWith("hengdabi://homepage")) {
            URLRedirect.redirect(activity, URLRedirect.getHomePageTargetURL());
            return true;
        }
        if (url.startsWith("hengdabi://userPointChange")) {
            // Consumed with no navigation, so the WebView stays on the current page.
            return true;
        }
        return false;
    }
}
