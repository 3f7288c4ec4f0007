package com.calvonex.point.common.redirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calvonex.point.common.activity.WebViewActivity;
import com.calvonex.point.guess.activity.GuessListActivity;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.lottery.activity.LotteryListActivity;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.mall.activity.GoodDetailActivity;
import com.calvonex.point.mall.activity.GoodHotActivity;
import com.calvonex.point.mall.activity.GoodListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** URLRedirect's prefixes pick the handler; AppRedirector's routes open their screens. */
@RunWith(RobolectricTestRunner.class)
public class RedirectRulesTest {

    /**
     * A plain Activity as the starter, so every intent seen comes from URLRedirect alone.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String url) {
        URLRedirect.redirect(from, url);
        // Null when the URL started nothing, which is how the no-op cases are detected.
        return shadowOf(from).getNextStartedActivity();
    }

    private Intent route(String url, Class<?> target) {
        Intent intent = open(url);
        // The URL is the failure message, so a broken route names itself.
        assertEquals(url, target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void prefixesPickBrowserWebPageOrNothing() {
        // External addresses go to the browser unchanged, query included.
        for (String url : new String[] {"http://example.com/a?b=1", "https://example.com/c"}) {
            Intent browser = open(url);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(url, browser.getDataString());
        }

        String page = "http://127.0.0.1:18090/h5/rule?a=1&b=2";
        Intent web = route(URLRedirect.getInternalHttpURL(page) + "&title=规则&needLogin=true", WebViewActivity.class);
        // The wrapped page comes back whole, its own a=1&b=2 kept apart from the title and flag
        // added after it.
        assertEquals(page, web.getStringExtra("targetURL"));
        assertEquals("规则", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("needLogin", false));
        // Read with default true, so passing means the extra was put explicitly as false.
        assertFalse(web.getBooleanExtra("hideAppHeader", true));
        web = route(URLRedirect.getInternalHttpURL(page) + "&title=T&hideAppHeader=true", WebViewActivity.class);
        assertTrue(web.getBooleanExtra("hideAppHeader", false));
        // With hideAppHeader set, the title and login flag are not passed at all, even though
        // title=T was given.
        assertFalse(web.hasExtra("title") || web.hasExtra("needLogin"));
        web = route(URLRedirect.getInternalHttpURL(page) + "&title=", WebViewActivity.class);
        assertEquals(page, web.getStringExtra("targetURL"));
        // An empty title is dropped rather than passed as an empty string.
        assertFalse(web.hasExtra("title"));

        // A web route whose url is not a URL, one with no url, another scheme, an empty string and
        // null all start nothing.
        for (String url : new String[] {"hengdabi://web?url=not-a-url", "hengdabi://web?title=T", "ftp://example.com/x",
                "", null}) {
            assertNull(url, open(url));
        }
    }

    @Test
    public void appRoutesOpenTheirScreensWithStringExtras() {
        // Ids and list parameters arrive as String extras, so the numeric id is read back as "7".
        assertEquals("7", route(URLRedirect.getGoodsDetailTargetURL(7), GoodDetailActivity.class)
                .getStringExtra("goodsId"));
        Intent list = route("hengdabi://exchangeGoodsList?title=T&orgId=3", GoodListActivity.class);
        assertEquals("T", list.getStringExtra("title"));
        assertEquals("3", list.getStringExtra("orgId"));
        route("hengdabi://selectedCoupons", GoodHotActivity.class);
        // Home and personal center both open MainActivity and differ only in tabSelection, 0 and
        // 1.
        assertEquals(0, route(URLRedirect.getHomePageTargetURL(), MainActivity.class).getIntExtra("tabSelection", -1));
        assertEquals(1, route(URLRedirect.getPersonalCenterTargetURL(), MainActivity.class)
                .getIntExtra("tabSelection", -1));
        route("hengdabi://lottoActivityList", LotteryListActivity.class);
        route("hengdabi://guessBallList", GuessListActivity.class);
        // Login is its own screen and gets no tab extra.
        assertFalse(route("hengdabi://userLogin", LoginPageActivity.class).hasExtra("tabSelection"));

        // A route the app does not know, such as a newer one, opens nothing.
        assertNull(open("hengdabi://noSuchRoute?a=1"));
        // The for-result variant also ignores an unknown route.
        URLRedirect.redirectForResult(from, "hengdabi://noSuchRoute", 400);
        assertNull(shadowOf(from).getNextStartedActivity());

        URLRedirect.redirectForResult(from, "hengdabi://userLogin", 400);
        ShadowActivity.IntentForResult login = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(LoginPageActivity.class.getName(), login.intent.getComponent().getClassName());
        // The request code passes through unchanged.
        assertEquals(400, login.requestCode);
    }
}
