package com.calvonex.point.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.Lapa.LapaGameActivity;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.activity.WebViewActivity;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String HOST = "127.0.0.1";

    @Before
    public void loggedOut() {
        TestApp.prepare();
        // prepare does not touch the static login flag, so a login from an earlier test would
        // otherwise carry over.
        HdbApplication.isLogin = false;
    }

    /** Builds the screen the activity started. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the start, so two opens in a row read two different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void assertLoginCookies(Activity screen) {
        String cookies = CookieManager.getInstance().getCookie(HOST);
        // The cookie values have to equal what the login stored in preferences, so a token from
        // before the login fails here.
        assertTrue(cookies, cookies.contains("token=" + SharePreferenceUtils.getAccessToken(screen)));
        assertTrue(cookies, cookies.contains("cellphone=" + SharePreferenceUtils.getUserName(screen)));
    }

    private static void assertStartedForResult(Activity screen, Class<?> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
    }

    @Test
    public void webPageAsksForLoginThenLoadsWithCookiesAndHandlesAppLinks() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = URLConfig.getServiceURL() + "h5/shop?id=7";
        URLRedirect.redirect(host, URLRedirect.getInternalHttpURL(page) + "&title=活动&needLogin=true");
        WebViewActivity web = open(host, WebViewActivity.class);
        assertEquals("活动", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
        WebView webView = (WebView) web.findViewById(R.id.webview);
        // Nothing loads while the login page is pending.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // 400 is the web screen's request code for login.
        TestApp.loginFor(web, 400, "13900090201");
        // The page already has a query, so entry is joined with &. The rule page below gets ?
        // instead.
        assertEquals(page + "&entry=hdAndroid", shadowOf(webView).getLastLoadedUrl());
        assertLoginCookies(web);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A service URL answers false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, URLConfig.getServiceURL() + "h5/other"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://userLogin"));
        // userLogin starts login for a result with the same 400 as the first login.
        assertStartedForResult(web, LoginPageActivity.class, 400);
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://homepage"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://popBack"));
        assertTrue(web.isFinishing());

        // Logged in, a page without login need and without a query loads at once.
        URLRedirect.redirect(host, URLRedirect.getInternalHttpURL(URLConfig.getServiceURL() + "h5/rule/"));
        WebViewActivity rule = open(host, WebViewActivity.class);
        WebView ruleView = (WebView) rule.findViewById(R.id.webview);
        // With no query of its own, entry starts the query with ?.
        assertEquals(URLConfig.getServiceURL() + "h5/rule/?entry=hdAndroid", shadowOf(ruleView).getLastLoadedUrl());
    }

    @Test
    public void labaGameLoadsAfterLoginWithCookiesAndHandlesAppLinks() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LapaGameActivity.class);
        // resolveActivityInfo reads the manifest entry, which has to be exported.
        assertTrue("started from outside the app",
                start.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).exported);
        LapaGameActivity refused = Robolectric.buildActivity(LapaGameActivity.class, start).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(refused).getNextStartedActivityForResult();
        // 500 is the game's request code for login.
        assertEquals(500, asked.requestCode);
        // Any code other than the 200 that a finished login gives, here with empty data, leaves
        // the user logged out.
        shadowOf(refused).receiveResult(asked.intent, 201, new Intent());
        assertTrue("still logged out, the game closes", refused.isFinishing());

        // A second game screen from the same intent, since the first one is finishing.
        LapaGameActivity game = Robolectric.buildActivity(LapaGameActivity.class, start).setup().get();
        WebView webView = (WebView) game.findViewById(R.id.lapa_game_webview);
        assertNull(shadowOf(webView).getLastLoadedUrl());
        TestApp.loginFor(game, 500, "13900090202");
        // The game URL has no query, so entry starts one with ?.
        assertEquals(URLConfig.getServiceURL() + "bq/laba?entry=hdAndroid", shadowOf(webView).getLastLoadedUrl());
        assertLoginCookies(game);

        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, URLConfig.getServiceURL() + "bq/laba/rank"));
        // A service login page is not loaded in the view. The client answers true and handles it
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, URLConfig.getServiceURL() + "bq/login?from=laba"));
        // userPointChange is taken by the client too. What it does is not checked here.
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://userPointChange"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://userLogin"));
        assertStartedForResult(game, LoginPageActivity.class, 500);
        assertTrue(client.shouldOverrideUrlLoading(webView, "hengdabi://popBack"));
        assertTrue(game.isFinishing());
    }
}
