/*
 * Shows the intent's targetURL in a WebView. It adds an entry=hdAndroid query parameter and writes
 * the stored token and phone number as cookies on the service host before loading. If the intent
 * sets needLogin and nobody is logged in, initPage opens the login screen instead, and
 * onActivityResult either loads the page or finishes. WebViewUrlClient reads webView, labaMode,
 * extraParams and userName and calls syncCookies and extractHost, so these stay package-visible.
 */
package com.calvonex.point.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity {

	WebView webView;
	/**
	 * Filled only by WebViewUrlClient; the same map is reused, so its keys persist between events.
	 */
	Map<String, String> extraParams = new HashMap<>();
	/**
	 * Set in initPage when the URL contains hdb/laba. WebViewUrlClient logs point-change events
	 * only while it is true.
	 */
	boolean labaMode = false;
	private String targetUrl, accessToken, cellphone;

	private void configureSettings(WebSettings settings) {
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Zoom follows density: high, xhigh and TV give FAR, low gives CLOSE, anything else gives
		// MEDIUM. For example, 320 dpi (xhigh) gets FAR, while 480 dpi matches no case and gets
		// MEDIUM.
		int screenDensity = getResources().getDisplayMetrics().densityDpi;
		if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (screenDensity == DisplayMetrics.DENSITY_LOW) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (screenDensity == DisplayMetrics.DENSITY_XHIGH) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (screenDensity == DisplayMetrics.DENSITY_TV) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	/**
	 * 将登录用户信息保存到cookie中去,供后端判断当前用户的身份使用
	 *
	 * @param url         应用的域名, 替换成host地址
	 * @param accessToken 用户AccessToken
	 * @param cellphone   用户手机号
	 */
	final void syncCookies(final String url, final String accessToken,
			final String cellphone) {
		// createInstance must run before getInstance below. A null token or phone number is
		// concatenated as the text null.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "token=" + accessToken);
		cookieManager.setCookie(url, "cellphone=" + cellphone);
		CookieSyncManager.getInstance().sync();
	}

	private void initPage() {
		// The targetURL extra is required; without it url is null and the contains call throws.
		String url = this.getIntent().getStringExtra("targetURL");
		// 处理LABA页面的情况
		if (url.contains("hdb/laba")) {
			this.setPageTitle(AppConstants.LABA);
			labaMode = true;
		}

		if (!this.getIntent().getBooleanExtra("hideAppHeader", false)) {
			String title = this.getIntent().getStringExtra("title");
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.layout_view_top);
			topLayout.setBackgroundColor(getResources().getColor(R.color.white));
			if (title != null) {
				TextView titleTV = (TextView) findViewById(R.id.top_title);
				titleTV.setText(title);
			}
		} else {
			findViewById(R.id.layout_view_top).setVisibility(View.GONE);
			findViewById(R.id.top_line).setVisibility(View.GONE);
		}

		// Keeps any existing query intact: a/b becomes a/b?entry=hdAndroid, and a/b?x=1 becomes
		// a/b?x=1&entry=hdAndroid.
		if (url.contains("?")) {
			targetUrl = url + "&entry=hdAndroid";
		} else {
			targetUrl = url + "?entry=hdAndroid";
		}
		webView = (WebView) findViewById(R.id.webview);
		// 设置浏览器参数属性
		configureSettings(webView.getSettings());
		// 获取当前用户的登录信息,并将其写入到cookie中供后端进行验证
		accessToken = SharePreferenceUtils.getAccessToken(this);
		cellphone = SharePreferenceUtils.getUserName(this);
		// 设置自定义浏览器客户端
		webView.setWebViewClient(new WebViewUrlClient(this));
		// When login is needed the page is not loaded here; onActivityResult loads it after the
		// login screen returns.
		if (this.getIntent().getBooleanExtra("needLogin", false) && !HdbApplication.isLogin) {
			Intent intent = new Intent(this, LoginPageActivity.class);
			this.startActivityForResult(intent, AppConstants.IntentResult400);
		} else {
			syncCookies(extractHost(URLConfig.getServiceURL()), accessToken, cellphone);
			webView.loadUrl(targetUrl);
		}
	}

	public String extractHost(String url) {
		Pattern pattern = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+");
		Matcher matcher = pattern.matcher(url);
		return matcher.find() ? matcher.group() : url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initPage, which looks up its views.
		setContentView(R.layout.common_activity_web_view);
		initPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; HdbApplication.isLogin alone decides whether the page loads
		// or the activity closes.
		if (AppConstants.IntentResult400 == requestCode) {
			// 验证登录逻辑
			accessToken = SharePreferenceUtils.getAccessToken(this);
			cellphone = SharePreferenceUtils.getUserName(this);
			if (!HdbApplication.isLogin) {
				this.finish();
			} else {
				configureSettings(webView.getSettings());
				syncCookies(extractHost(URLConfig.getServiceURL()), accessToken, cellphone);
				webView.loadUrl(targetUrl);
			}
		}
	}
}
