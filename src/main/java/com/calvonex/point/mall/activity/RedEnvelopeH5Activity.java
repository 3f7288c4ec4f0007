/*
 * Web container that opens the page URL passed as the result extra, with an entry query parameter
 * added. When the user is logged in, it first writes the access token and cellphone as cookies for
 * the URL's host, then loads the page. Otherwise it starts LoginPageActivity and repeats that
 * setup in onActivityResult if login succeeded, or finishes if it did not.
 */
package com.calvonex.point.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 综合页  Web容器
 */
public class RedEnvelopeH5Activity extends BaseActivity {

    private WebView webView;

    private String url ;
    private String fullUrl ;

    String accessToken ;
    String cellphone ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_redenvelope_h5);

        initViews();
    }

    /**
     * Enables JavaScript, DOM storage, databases, file access and the app cache, and loads pages
     * without the HTTP cache; it is applied again after login.
     */
    private void configureWebView(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * 同步一下cookie
     */
    private void syncCookies(String url, String accessToken, String userName) {
        // CookieSyncManager is created before CookieManager is used and synced afterwards, so both
        // cookies are written out before loadUrl.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each setCookie call adds one name=value pair for the given host.
        cookieManager.setCookie(url, "token="+accessToken);
        cookieManager.setCookie(url, "cellphone="+userName);
        CookieSyncManager.getInstance().sync();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText(getResources().getString(R.string.mall_title_redenvelope_activity));

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        configureWebView(webSettings);

        url = getIntent().getStringExtra("result");
        // The query is appended with '?', so the result extra is expected to carry no query of its
        // own.
        fullUrl = url + "?entry=hdAndroid";


        accessToken = SharePreferenceUtils.getAccessToken(this);
        cellphone = SharePreferenceUtils.getUserName(this);

        webView.setWebViewClient(new RedEnvelopeH5WebViewClient(this));


        if (!HdbApplication.isLogin) {
            Intent intent = new Intent(this, LoginPageActivity.class);
            startActivityForResult(intent, AppConstants.IntentResult400);
        } else {
            syncCookies(extractHost(fullUrl), accessToken, cellphone);

            webView.loadUrl(fullUrl);
        }
    }

    public String extractHost(String defaultUrl){
        Pattern r = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
        Matcher m = r.matcher(fullUrl);
        if (m.find()) {
            return m.group();
        }
        return defaultUrl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token and user name are read again because login may have just stored new ones.
        if (AppConstants.IntentResult400 == requestCode) {
            accessToken = SharePreferenceUtils.getAccessToken(this);
            cellphone = SharePreferenceUtils.getUserName(this);


            // If the user is still not logged in, the page closes instead of loading.
            if (!HdbApplication.isLogin) {
                finish();
            } else {
                configureWebView(webView.getSettings());
                syncCookies(extractHost(fullUrl), accessToken, cellphone);

                webView.loadUrl(fullUrl);
            }
        }
    }
}
