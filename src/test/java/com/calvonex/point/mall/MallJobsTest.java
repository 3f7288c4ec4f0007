/*
 * Drives the mall screens from the app's own entry points: the home tab of MainActivity, hot
 * goods, the goods list, goods detail with its buy popup, coupon detail and the red envelope web
 * page. Each test resets through TestApp.prepare and starts logged out. A screen that needs login
 * starts LoginPageActivity for a result, and askedFor together with receiveResult and
 * TestApp.login's data complete that round trip. Started intents come from the shadow activity's
 * queue, and each read removes one, so the helpers take exactly one intent per expected
 * navigation. Waits poll through TestApp.waitUntil for up to WAIT ms, until network data is bound
 * and the loading dialog has closed.
 */
package com.calvonex.point.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.redirect.handler.AppRedirector;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.InsideViewPager;
import com.calvonex.point.common.view.widget.XListView;
import com.calvonex.point.guess.activity.GuessListActivity;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.lottery.activity.LotteryListActivity;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.mall.activity.CouponDetailActivity;
import com.calvonex.point.mall.activity.GoodDetailActivity;
import com.calvonex.point.mall.activity.GoodHotActivity;
import com.calvonex.point.mall.activity.GoodListActivity;
import com.calvonex.point.mall.activity.RedEnvelopeH5Activity;
import com.calvonex.point.mall.activity.adapter.ItemImagePagerAdapter;
import com.calvonex.point.mall.remote.response.model.ItemImageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

/** The mall jobs of issue 5, run from the app's own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    /**
     * Timeout in milliseconds for every TestApp.waitUntil below.
     */
    private static final long WAIT = 10000;

    @Before
    public void setUp() {
        TestApp.prepare();
        // Static login flag cleared so every test begins logged out.
        HdbApplication.isLogin = false;
    }

    /** Job 1: CMS first page, personal tab asks for login, points line, pull-down reload, tabs. */
    @Test
    public void homeFillsFromCmsAndShowsPointsAfterLoginAndReloads() {
        MainActivity main = TestApp.launch();
        // The gallery gets its adapter only after the CMS data arrives, so its adapter marks the
        // page as loaded.
        assertTrue(TestApp.waitUntil(() -> main.findViewById(R.id.mallfragment_gallery) != null
                && ((Gallery) main.findViewById(R.id.mallfragment_gallery)).getAdapter() != null, WAIT));
        assertNotNull(((ImageView) main.findViewById(R.id.mall_headview_caicaile)).getDrawable());
        assertNotNull(((ImageView) main.findViewById(R.id.mall_headview_lapa)).getDrawable());
        List<String> texts = TestApp.texts(main.findViewById(R.id.mall_fragment_listview));
        // The list text is passed as the failure message, so a miss shows what was actually bound.
        assertTrue(texts.toString(), texts.contains("咖啡中杯饮品券") && texts.contains("800"));
        // Logged out, the login prompt area shows and the points area is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mall_fragment_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mall_fragment_onlogin).getVisibility());

        main.findViewById(R.id.personal_layout).performClick();
        // Logged out, tapping the personal tab does not add the personal fragment.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("personalfragment"));
        // Completes the login that the tab asked for.
        TestApp.loginFor(main, 100, "13900050001");
        TestApp.settle(500);
        // After login, the personal fragment is present.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("personalfragment"));

        main.findViewById(R.id.mall_layout).performClick();
        // The points line appears only after the balance loads; a fresh account holds 5000.
        assertTrue(TestApp.waitUntil(() -> main.findViewById(R.id.mall_main_point_txt) != null
                && "5000".equals(text(main, R.id.mall_main_point_txt)), WAIT));
        assertEquals("我的积分", text(main, R.id.mall_main_point_txt_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mall_fragment_onlogin).getVisibility());
        // The refresh icon stays hidden until a pull-down is released.
        assertEquals(View.GONE, main.findViewById(R.id.refresh_icon).getVisibility());

        main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300));
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
        // A 400 px drag down, from y 300 to 700, brings up the refresh tip.
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 700));
        assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_tip).getVisibility());
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 700));
        // Releasing starts the reload and shows the icon.
        assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_icon).getVisibility());
        // The icon hides again once the reload has finished.
        assertTrue(TestApp.waitUntil(() -> main.findViewById(R.id.refresh_icon).getVisibility() == View.GONE, WAIT));
    }

    /** Job 2: banners, coupon cells and the two functions open their urlScheme; personalCenter lands on tab 1. */
    @Test
    public void homeElementsOpenWhatTheirUrlSchemeNames() {
        MainActivity main = TestApp.launch();
        assertTrue(TestApp.waitUntil(() -> main.findViewById(R.id.mallfragment_gallery) != null
                && ((Gallery) main.findViewById(R.id.mallfragment_gallery)).getAdapter() != null, WAIT));
        Gallery gallery = (Gallery) main.findViewById(R.id.mallfragment_gallery);
        // The first banner opens the goods list for org 1, passing the title as an extra.
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        Intent list = next(main);
        assertEquals(GoodListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("orgId"));
        assertEquals("精选兑换", list.getStringExtra("title"));
        // Position 4 with no view still opens the link of the fifth banner, goods 102.
        gallery.performItemClick(null, 4, 4);
        assertOpens(main, GoodDetailActivity.class, "goodsId", "102");

        main.findViewById(R.id.item_left_view).performClick();
        assertOpens(main, GoodDetailActivity.class, "goodsId", "101");
        main.findViewById(R.id.item_right_view).performClick();
        assertOpens(main, GoodDetailActivity.class, "goodsId", "102");
        main.findViewById(R.id.mall_headview_caicaile).performClick();
        assertOpens(main, GuessListActivity.class, null, null);
        main.findViewById(R.id.mall_headview_lapa).performClick();
        assertOpens(main, LotteryListActivity.class, null, null);

        // The personal center link is routed through URLRedirect, which starts MainActivity.
        URLRedirect.redirect(main, URLRedirect.getPersonalCenterTargetURL());
        Intent personal = next(main);
        MainActivity second = Robolectric.buildActivity(MainActivity.class, personal).setup().get();
        TestApp.settle(300);
        // A MainActivity built from that intent opens on the personal tab, and the mall fragment
        // is never added.
        assertNotNull(second.getSupportFragmentManager().findFragmentByTag("personalfragment"));
        assertEquals(null, second.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }

    /** Job 3: the hot goods screen shows the CMS banners and content cells, each opening its link. */
    @Test
    public void hotGoodsShowBannersAndContentThatOpenTheirLinks() {
        GoodHotActivity hot = Robolectric.buildActivity(GoodHotActivity.class).setup().get();
        GridView grid = (GridView) hot.findViewById(R.id.good_all_listview);
        ViewGroup dots = (ViewGroup) hot.findViewById(R.id.goodhot_tip_view_group);
        // Six content cells and two indicator dots, one per banner, mean both CMS lists are bound.
        assertTrue(TestApp.waitUntil(() -> grid.getAdapter().getCount() == 6 && dots.getChildCount() == 2, WAIT));
        assertEquals("火热推荐", text(hot, R.id.top_title));
        // Lets the cells bind their text before it is read.
        TestApp.settle(100);
        assertTrue(TestApp.texts(grid).toString(), TestApp.texts(grid).contains("咖啡中杯饮品券"));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertOpens(hot, GoodDetailActivity.class, "goodsId", "101");
        // The last content cell, position 5, opens goods 106.
        grid.performItemClick(null, 5, 5);
        assertOpens(hot, GoodDetailActivity.class, "goodsId", "106");

        InsideViewPager pager = (InsideViewPager) hot.findViewById(R.id.goodhot_viewPager);
        pager.setCurrentItem(1);
        // A down and an up at the same point form a tap on the current banner, here item 1, which
        // opens goods 106.
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 50));
        pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50));
        assertOpens(hot, GoodDetailActivity.class, "goodsId", "106");
    }

    /** Pagers hold only the current page and its neighbours: hot goods banners, three goods images. */
    @Test
    public void pagersRemoveThePagesTheyDestroy() {
        GoodHotActivity hot = Robolectric.buildActivity(GoodHotActivity.class).setup().get();
        InsideViewPager banners = (InsideViewPager) hot.findViewById(R.id.goodhot_viewPager);
        assertTrue(TestApp.waitUntil(() -> banners.getAdapter() != null, WAIT));
        // Stepping page by page to item 4 means pages behind the window must be destroyed along
        // the way.
        for (int item = 1; item <= 4; item++) {
            banners.setCurrentItem(item);
        }
        // Only item 4 and its neighbours 3 and 5 remain as children.
        assertEquals(3, banners.getChildCount());

        List<ItemImageModel> three = new ArrayList<ItemImageModel>();
        for (String name : new String[] {"goods-101", "goods-101-a", "goods-101-b"}) {
            ItemImageModel image = new ItemImageModel();
            // Each image points at an image path on the test server.
            image.setImageBaseUrl(StandInServer.BASE_URL + "img/" + name + ".png");
            three.add(image);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager images = new ViewPager(host);
        host.setContentView(images);
        // The third constructor argument is null here.
        images.setAdapter(new ItemImagePagerAdapter(three, host, null));
        // Lets the first pages be created before the jumps.
        TestApp.settle(100);
        images.setCurrentItem(2);
        images.setCurrentItem(0);
        // After jumping to 2 and back to 0, only page 0 and its neighbour 1 remain; page 2 was
        // removed.
        assertEquals(2, images.getChildCount());
    }

    /** Job 4: the goods list shows the org's goods, loads more, refreshes, and a row opens its detail. */
    @Test
    public void goodsListPagesRefreshesAndOpensDetail() {
        // buildIntent turns the link's title and orgId query values into extras without starting
        // anything.
        Intent open = new AppRedirector().buildIntent(Robolectric.buildActivity(Activity.class).get(),
                "hengdabi://exchangeGoodsList?title=生活服务&orgId=2");
        GoodListActivity page = Robolectric.buildActivity(GoodListActivity.class, open).setup().get();
        XListView list = (XListView) page.findViewById(R.id.mall_good_list_listview);
        // Org 2 has four goods on its first page.
        assertTrue(TestApp.waitUntil(() -> list.getAdapter().getCount() == 4, WAIT));
        assertEquals("生活服务", text(page, R.id.top_title));
        TestApp.settle(100);
        List<String> texts = TestApp.texts(list);
        assertTrue(texts.toString(), texts.contains("洗车服务券") && texts.contains("健身房体验券"));

        // Calls the load-more path directly instead of scrolling to the footer.
        page.onLoadMore();
        assertTrue(TestApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), WAIT));
        assertEquals(4, list.getAdapter().getCount());
        // The second page is empty: the count stays 4 and the footer shows the no-more text.
        assertEquals("没有更多数据了", text(page, R.id.xpull_listview_footer_hint_textview));

        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 400));
        // A 300 px drag down from y 100 to 400, then a release, starts a refresh that shows the
        // loading dialog.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), WAIT));
        // The refresh replaces the rows instead of appending them, so there are still four.
        assertEquals(4, list.getAdapter().getCount());

        // Row position 2 opens goods 108.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertOpens(page, GoodDetailActivity.class, "goodsId", "108");
    }

    /** Job 5: detail, login on buy, popup bounds by points, the mend, order, codes, points fall. */
    @Test
    public void goodsDetailExchangeCreatesOrderShowsCodesAndLowersPoints() {
        GoodDetailActivity detail = openDetail("105");
        assertEquals("手机话费充值券", text(detail, R.id.good_detail_txt_title));
        assertEquals("600", text(detail, R.id.good_detail_txt_point));
        // The quantity shown starts at 1.
        assertEquals("1", text(detail, R.id.total));
        assertEquals("立即兑换", text(detail, R.id.goods_detail_order_check));
        // The description HTML is loaded as is, so a '#' or '%' in it stays text.
        assertEquals("<p>充值时输入券码，话费即时到账。</p>", shadowOf((WebView) detail.findViewById(R.id.good_detail_txt_content))
                .getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.goods_detail_order_check).performClick();
        // Buying while logged out starts login for a result and leaves the buy popup closed.
        ShadowActivity.IntentForResult asked = askedFor(detail);
        assertEquals(LoginPageActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(View.GONE, detail.findViewById(R.id.relative_pop).getVisibility());
        // Result code 200 with TestApp.login's data counts as a successful login.
        shadowOf(detail).receiveResult(asked.intent, 200, TestApp.login(asked.intent, "13900050005"));

        openPopup(detail);
        assertEquals("5000", text(detail, R.id.user_hold_point_value));
        assertEquals("1", text(detail, R.id.order_num_value));
        assertEquals("600", text(detail, R.id.order_need_point_value));
        // Eight taps raise 1 to 9, and 9 × 600 = 5400 is more than the 5000 held, so confirm turns
        // off.
        click(detail, R.id.order_num_plus_btn, 8);
        assertEquals("5400", text(detail, R.id.order_need_point_value));
        assertFalse(detail.findViewById(R.id.confirm_order_btn).isClickable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.point_notenough_notice).getVisibility());
        // Back to 8, 8 × 600 = 4800 fits, and confirm works again.
        click(detail, R.id.order_num_reduce_btn, 1);
        assertTrue(detail.findViewById(R.id.confirm_order_btn).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.point_notenough_notice).getVisibility());

        detail.findViewById(R.id.pop_delete).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.relative_pop).getVisibility());
        // Closing and reopening the popup keeps the chosen quantity of 8.
        openPopup(detail);
        assertEquals("8", text(detail, R.id.order_num_value));
        assertEquals("4800", text(detail, R.id.order_need_point_value));

        // Six taps bring the quantity to 2, costing 1200 points.
        click(detail, R.id.order_num_reduce_btn, 6);
        detail.findViewById(R.id.confirm_order_btn).performClick();
        // peek waits without removing the intent, so next() can still take it.
        assertTrue(TestApp.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, WAIT));
        Intent result = next(detail);
        assertEquals(CouponDetailActivity.class.getName(), result.getComponent().getClassName());
        // The coupon page is keyed by the redirect code the order returned.
        assertEquals("1001", result.getStringExtra("couponRedirectCode"));
        CouponDetailActivity coupon = Robolectric.buildActivity(CouponDetailActivity.class, result).setup().get();
        assertEquals("兑换成功", text(coupon, R.id.top_title));
        assertEquals("手机话费充值券", text(coupon, R.id.coupon_detail_title));
        assertTrue(text(coupon, R.id.coupon_detail_deadline_value).endsWith("-2030.12.31"));
        ListView codes = (ListView) coupon.findViewById(R.id.order_detail_coupon_code_list);
        assertEquals(2, codes.getAdapter().getCount());
        // The codes list holds two entries, each twelve digits.
        assertTrue(((String) codes.getAdapter().getItem(0)).matches("\\d{12}"));

        // Placing the order closes the popup.
        assertEquals(View.GONE, detail.findViewById(R.id.relative_pop).getVisibility());
        openPopup(detail);
        // 5000 − 2 × 600 = 3800 points remain, reloaded when the popup opens.
        assertEquals("3800", text(detail, R.id.user_hold_point_value));
    }

    /** Rules: quantity stays within 1..50, short points and short or no stock refuse the exchange. */
    @Test
    public void buyPopupKeepsQuantityBoundsAndRefusesShortPointsOrStock() {
        GoodDetailActivity gone = openDetail("104");
        // Goods 104 has no stock left, so the buy button shows the sold-out text and takes no
        // clicks.
        assertEquals("商品已兑完", text(gone, R.id.goods_detail_order_check));
        assertFalse(gone.findViewById(R.id.goods_detail_order_check).isClickable());

        GoodDetailActivity detail = openDetail("101");
        detail.findViewById(R.id.goods_detail_order_check).performClick();
        ShadowActivity.IntentForResult asked = askedFor(detail);
        shadowOf(detail).receiveResult(asked.intent, 200, TestApp.login(asked.intent, "13900050015"));
        openPopup(detail);
        // Minus at 1 leaves the quantity at 1, and minus then takes no clicks.
        click(detail, R.id.order_num_reduce_btn, 1);
        assertEquals("1", text(detail, R.id.order_num_value));
        assertFalse(detail.findViewById(R.id.order_num_reduce_btn).isClickable());
        assertTrue(detail.findViewById(R.id.confirm_order_btn).isClickable());
        // Sixty taps stop at the cap of 50.
        click(detail, R.id.order_num_plus_btn, 60);
        assertEquals("50", text(detail, R.id.order_num_value));
        // 50 × 800 = 40000 points, far above 5000, so confirm is off along with plus.
        assertEquals("40000", text(detail, R.id.order_need_point_value));
        assertFalse(detail.findViewById(R.id.order_num_plus_btn).isClickable());
        assertFalse(detail.findViewById(R.id.confirm_order_btn).isClickable());

        GoodDetailActivity dear = openDetail("106");
        // The login from goods 101 still holds, so this popup opens without asking again.
        openPopup(dear);
        // Goods 106 costs more than the balance even at quantity 1.
        assertFalse(dear.findViewById(R.id.confirm_order_btn).isClickable());
        assertEquals(View.VISIBLE, dear.findViewById(R.id.point_notenough_notice).getVisibility());

        GoodDetailActivity few = openDetail("103");
        openPopup(few);
        // Two taps make 3, which exceeds the stock of goods 103, so the confirm button turns off
        // and shows the low-stock text.
        click(few, R.id.order_num_plus_btn, 2);
        assertFalse(few.findViewById(R.id.confirm_order_btn).isClickable());
        assertEquals("库存不足", text(few, R.id.confirm_order_btn));
    }

    /** Job 6: the red envelope page asks for login first, closes if none, loads with the login cookies. */
    @Test
    public void redEnvelopePageAsksForLoginThenLoadsWithCookies() {
        String url = StandInServer.BASE_URL + "h5/rule";
        // The page takes its address from the extra named result.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeH5Activity.class).putExtra("result", url);
        assertTrue("started from outside the app",
                open.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).exported);
        // The page asks for login with request code 400 as soon as it is created.
        RedEnvelopeH5Activity cancelled = Robolectric.buildActivity(RedEnvelopeH5Activity.class, open).setup().get();
        ShadowActivity.IntentForResult asked = askedFor(cancelled);
        assertEquals(LoginPageActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(400, asked.requestCode);
        // Any result code other than 200, here 201, closes the page.
        shadowOf(cancelled).receiveResult(asked.intent, 201, null);
        assertTrue(cancelled.isFinishing());

        RedEnvelopeH5Activity page = Robolectric.buildActivity(RedEnvelopeH5Activity.class, open).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("红包", text(page, R.id.top_title));
        // Nothing loads before the login answers.
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
        asked = askedFor(page);
        shadowOf(page).receiveResult(asked.intent, 200, TestApp.login(asked.intent, "13900050006"));
        // After login the page loads its address with the entry query parameter appended.
        assertEquals(url + "?entry=hdAndroid", shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie("127.0.0.1");
        // The cookies for the server host carry the stored access token and the phone number used
        // to log in.
        assertTrue(cookies, cookies.contains("token=" + SharePreferenceUtils.getAccessToken(page))
                && cookies.contains("cellphone=13900050006"));
    }

    private static String text(Activity activity, int id) {
        // Searches only the content view, so views outside the activity's layout are not found.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MotionEvent touch(int action, float y) {
        // Every touch sits at x 100 with its down time at the current moment; only the action and
        // y differ.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
    }

    /** The screen the activity started for a result; also taken off the list of started ones. */
    private static ShadowActivity.IntentForResult askedFor(Activity activity) {
        // Takes the intent started for a result, with its request code.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", asked);
        // startActivityForResult also records the intent among the started ones; removing it here
        // keeps a later next() from seeing the login screen.
        shadowOf(activity).getNextStartedActivity();
        return asked;
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private static void assertOpens(Activity from, Class<?> target, String key, String value) {
        Intent next = next(from);
        assertEquals(target.getName(), next.getComponent().getClassName());
        // A null key checks only the target class.
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            // Looks the view up again on every tap, so the current view is always the one clicked.
            activity.findViewById(id).performClick();
        }
    }

    private static GoodDetailActivity openDetail(String goodsId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("goodsId", goodsId);
        GoodDetailActivity detail = Robolectric.buildActivity(GoodDetailActivity.class, open).setup().get();
        // The detail is ready once the title is filled and the loading dialog has closed.
        assertTrue(TestApp.waitUntil(() -> !text(detail, R.id.good_detail_txt_title).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing(), WAIT));
        return detail;
    }

    private static void openPopup(GoodDetailActivity detail) {
        detail.findViewById(R.id.goods_detail_order_check).performClick();
        // The popup opens at once; its balance loads afterwards.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_pop).getVisibility());
        // Returns only once the balance is filled and the dialog has closed, so point assertions
        // read the loaded value.
        assertTrue(TestApp.waitUntil(() -> !text(detail, R.id.user_hold_point_value).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing(), WAIT));
    }
}
