/*
 * Shows a web game in a full-screen WebView and needs the user to be logged in. When
 * HdbApplication.isLogin is set, onCreate writes the stored token and user name as cookies on the
 * game host, then loads the page. Otherwise it starts the login screen with request code 500.
 * onActivityResult for that code repeats the cookie sync and load after a login, or finishes the
 * activity if the user is still logged out.
 */
package com.calvonex.point.Lapa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LapaGameActivity extends Activity {

	private WebView webView = null;
	/**
	 * Built when the activity object is constructed, from the service URL at that moment.
	 */
	private String gameUrl = URLConfig.getServiceURL() + "bq/laba?entry=hdAndroid";

	private void initWebView() {
		webView = (WebView) findViewById(R.id.lapa_game_webview);
		webView.isHardwareAccelerated();
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		configureWebSettings(webView.getSettings());
		webView.setWebViewClient(new LapaWebViewClient(this));
		if(HdbApplication.isLogin) {
			syncCookies(extractDomain(gameUrl), SharePreferenceUtils.getAccessToken(this), SharePreferenceUtils.getUserName(this));
			webView.loadUrl(gameUrl);
		} else {
			startActivityForResult(new Intent(this,LoginPageActivity.class),AppConstants.IntentResult500);
		}
	}

	@SuppressWarnings("deprecation")
	private void configureWebSettings(WebSettings setting){
		setting.setJavaScriptEnabled(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setAllowFileAccess(true);
		setting.setBuiltInZoomControls(true);
		setting.setSupportZoom(true);
		setting.setAppCacheEnabled(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		int densityDpi = getResources().getDisplayMetrics().densityDpi;
		// High, extra-high and TV densities zoom out (FAR), low density zooms in (CLOSE), and
		// medium and every other density use MEDIUM.
		if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if(densityDpi == DisplayMetrics.DENSITY_LOW) {
			setting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if(densityDpi == DisplayMetrics.DENSITY_XHIGH){
			setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if(densityDpi == DisplayMetrics.DENSITY_TV){
			setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else {
			setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		setting.setUseWideViewPort(true);
	}

	private void syncCookies(String url, String token, String username){
		// createInstance has to run before CookieSyncManager.getInstance below, which throws
		// otherwise.
		CookieSyncManager.createInstance(this);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Two separate cookies on the same host, token and cellphone, the latter filled from the
		// stored user name.
		cookieManager.setCookie(url, "token=" + token);
		cookieManager.setCookie(url, "cellphone=" + username);

		CookieSyncManager.getInstance().sync();
	}

	public String extractDomain(String defaultUrl){
		Matcher matcher = Pattern.compile("(?<=//|)((\\w)+\\.)+\\w+").matcher(gameUrl);
		return matcher.find()? matcher.group():defaultUrl;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(AppConstants.IntentResult500 == requestCode){
			if(HdbApplication.isLogin) {
				configureWebSettings(webView.getSettings());
				syncCookies(extractDomain(gameUrl), SharePreferenceUtils.getAccessToken(this), SharePreferenceUtils.getUserName(this));
				webView.loadUrl(gameUrl);
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.lapagame_activity);

		initWebView();
	}
}
