/*
 * Robolectric tests for the personal-centre screens: the user-centre fragment inside MainActivity,
 * the point bill, the order and coupon lists, and their detail screens, all run against the server
 * that TestApp prepares. Each test logs a user in and creates orders through the same mall and
 * lottery services the app uses. The exchange and lottery helpers block until an order id comes
 * back. The test then builds a screen, waits until its XListView's wrapped adapter holds a given
 * number of rows, and checks row views made by that adapter. Paging is driven by clicking the
 * footer view or by sending pull-down touch events, and private fields are reached by reflection
 * where a state is hard to reach through the UI.
 */
package com.calvonex.point.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.XListView;
import com.calvonex.point.common.view.widget.XPullListViewHeader;
import com.calvonex.point.lottery.activity.LotteryOrderDetailActivity;
import com.calvonex.point.lottery.remote.callback.CreateLotteryOrderCallback;
import com.calvonex.point.lottery.remote.request.CreateLotteryOrderRequest;
import com.calvonex.point.lottery.remote.response.CreateLotteryOrderResponse;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.mall.activity.CouponDetailActivity;
import com.calvonex.point.mall.remote.callback.CreateOrderCallback;
import com.calvonex.point.mall.remote.request.CreateOrderRequest;
import com.calvonex.point.mall.remote.request.model.OrderModel;
import com.calvonex.point.mall.remote.response.CreateOrderResponse;
import com.calvonex.point.personal.activity.CouponListActivity;
import com.calvonex.point.personal.activity.OrderDetailActivity;
import com.calvonex.point.personal.activity.OrderListActivity;
import com.calvonex.point.personal.activity.PointBillActivity;
import com.calvonex.point.personal.activity.SettingActivity;
import com.calvonex.point.personal.activity.adapter.CouponListAdapter;
import com.calvonex.point.personal.activity.adapter.OrderListAdapter;
import com.calvonex.point.personal.remote.callback.CouponsListCallback;
import com.calvonex.point.personal.remote.response.CouponsListResponse;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.calvonex.point.personal.remote.response.model.PointModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import stubs.StandInServer;

/** Issue 6: user centre, points bill, orders and coupons, for users logged in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Handle returned by TestApp.prepare(); the tests use it only to set the count of points about
     * to expire.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.prepare();
        app = RuntimeEnvironment.getApplication();
        // Both the static flag and the stored login info are cleared, so every test starts logged
        // out and must call TestApp.login before it sends any request.
        HdbApplication.isLogin = false;
        SharePreferenceUtils.clearLoginInfo(app);
    }

    @After
    public void tearDown() {
        // Only the first test sets expiring points. Putting the count back to 0 keeps later tests,
        // such as the bill test that expects balance_layout to be GONE, free of that value.
        server.expiredPoints(0);
    }

    @Test
    public void userCentreShowsPhoneAndPointsAndOpensItsEntries() {
        TestApp.login("13900061001");
        // Goods 101 costs 800 points, as the bill rows in the next test show, so the balance
        // becomes 5000 from the registration gift minus 800, which is 4200.
        exchange(101L, 1101L);
        server.expiredPoints(120);
        MainActivity main = userCentre();
        View page = main.getSupportFragmentManager().findFragmentByTag("personalfragment").getView();
        assertEquals("13900061001", text(page, R.id.phoneNumber));
        assertEquals("4200", text(page, R.id.personal_point_value));
        View expire = page.findViewById(R.id.personal_expire_point_value);
        assertEquals(View.VISIBLE, expire.getVisibility());
        assertEquals("即将过期积分：120", text(page, R.id.personal_expire_point_value));
        // With the expiring line visible, the point block is expected to be 72dp high. The dp
        // value is converted through DensityUtils so the check holds at the test's screen density.
        assertEquals(DensityUtils.dpToPx(72),
                ((LinearLayout.LayoutParams) page.findViewById(R.id.personal_point_layout).getLayoutParams()).height);

        // getNextStartedActivity removes intents from a queue in start order, so each click is
        // read before the next one is made.
        page.findViewById(R.id.right_menu).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, settings.getIntExtra("tosettingpage", -1));
        page.findViewById(R.id.my_order_layout).performClick();
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.my_coupon_layout).performClick();
        assertEquals(CouponListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.personal_point_layout).performClick();
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertEquals(PointBillActivity.class.getName(), bill.getComponent().getClassName());
        // The balance reaches the bill screen as a serializable PointModel, not through a new
        // request, so the bill screen built below shows the same 4200.
        assertEquals(Long.valueOf(4200), ((PointModel) bill.getSerializableExtra("pointModel")).getPoints());

        // The bill screen shows the balance it was given, with the expiring line when there are some.
        Activity bills = Robolectric.buildActivity(PointBillActivity.class, bill).setup().get();
        assertEquals("4200", text(bills.getWindow().getDecorView(), R.id.my_point_value));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.balance_layout).getVisibility());
        assertEquals("120", text(bills.getWindow().getDecorView(), R.id.my_expire_point_value));
    }

    @Test
    public void pointBillShowsBalanceAndSignedColouredLines() {
        TestApp.login("13900061002");
        exchange(101L, 1101L);
        // One lottery piece costs 10, so the balance is 5000 - 800 - 10 = 4190.
        lottery(12L, 1L);
        MainActivity main = userCentre();
        main.getSupportFragmentManager().findFragmentByTag("personalfragment").getView()
                .findViewById(R.id.personal_point_layout).performClick();
        Activity bills = Robolectric.buildActivity(PointBillActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("4190", text(bills.getWindow().getDecorView(), R.id.my_point_value));
        // No expiring points are set in this test, so the balance line stays hidden.
        assertEquals(View.GONE, bills.findViewById(R.id.balance_layout).getVisibility());
        XListView list = (XListView) bills.findViewById(R.id.point_bill_listview);
        // Three bills: the registration gift, the exchange and the lottery.
        waitForRows(list, 3);

        // k5 colours spending and k3 colours gains, as the asserts below expect.
        int spend = app.getResources().getColor(R.color.k5);
        int gain = app.getResources().getColor(R.color.k3);
        // Rows are newest first, and the registration gift comes last.
        assertBill(row(list, 0), "抽奖 第12期 蓝牙耳机", "-10", spend);
        assertBill(row(list, 1), "兑换 咖啡中杯饮品券", "-800", spend);
        assertBill(row(list, 2), "新用户注册赠送", "+5000", gain);
        // A first page shorter than a page ends load-more: the footer is hidden.
        assertEquals(0, ((XPullListViewHeader) footer(list)).getVisiableHeight());
    }

    @Test
    public void listsReplaceTheirFirstPageAndAppendLaterPages() {
        TestApp.login("13900061003");
        exchange(105L, 1105L);
        for (int i = 0; i < 10; i++) {
            lottery(12L, 1L);
        }
        // 12 bills: a full first page, then 2 appended by load more; a pull-down brings back page 1 alone.
        Activity bills = Robolectric.buildActivity(PointBillActivity.class).setup().get();
        XListView billList = (XListView) bills.findViewById(R.id.point_bill_listview);
        // The counts in this test assume PAGE_SIZE is 10: the 12 bills are the gift, one exchange
        // and ten lotteries.
        waitForRows(billList, AppConstants.PAGE_SIZE);
        footer(billList).performClick();
        waitForRows(billList, 12);
        // The last row is the oldest bill, the registration gift.
        assertEquals("+5000", text(row(billList, 11), R.id.point_bill_value));
        // After a refresh, the list must drop page 2 and hold only page 1 again.
        pullDown(billList);
        waitForRows(billList, AppConstants.PAGE_SIZE);
        // The newest bill is one of the lotteries.
        assertEquals("-10", text(row(billList, 0), R.id.point_bill_value));

        // 11 orders: 10, then the exchange (the oldest) appended.
        Activity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The registration gift is a bill but not an order, so there are 11 orders.
        XListView orderList = (XListView) orders.findViewById(R.id.order_listview);
        waitForRows(orderList, AppConstants.PAGE_SIZE);
        footer(orderList).performClick();
        waitForRows(orderList, 11);
        assertEquals("手机话费充值券", text(row(orderList, 10), R.id.order_title));
    }

    @Test
    public void listsLoadMoreAfterAFullRefreshAndRetryAFailedPage() throws Exception {
        // A new user starts with a single bill, the registration gift, which is shorter than a
        // page.
        TestApp.login("13900061006");
        // One bill, then 11 more: the short first page ends paging, a full one opens it again.
        Activity bills = Robolectric.buildActivity(PointBillActivity.class).setup().get();
        XListView billList = (XListView) bills.findViewById(R.id.point_bill_listview);
        waitForRows(billList, 1);
        for (int i = 0; i < 11; i++) {
            lottery(12L, 1L);
        }
        // The refresh now returns a full page, and the footer click after it has to fetch page 2
        // again.
        pullDown(billList);
        waitForRows(billList, AppConstants.PAGE_SIZE);
        footer(billList).performClick();
        waitForRows(billList, 12);

        // Page 2 fails: the next pull-up asks for page 2 again.
        pullDown(billList);
        waitForRows(billList, AppConstants.PAGE_SIZE);
        // The page index is forced to 2 as if page 2 had just been requested. An error is then
        // delivered to the load-more callback, and the test expects the next pull-up to ask for
        // page 2 again. Twelve rows appear only if it does.
        Field pageIndex = PointBillActivity.class.getDeclaredField("pageIndex");
        pageIndex.setAccessible(true);
        pageIndex.setInt(bills, 2);
        // The callback class is not visible from the test, so it is loaded by name and assumed to
        // have a single constructor. The activity is passed for both arguments.
        Constructor<?> failed = Class.forName("com.calvonex.point.personal.activity.PointBillLoadMoreCallback")
                .getDeclaredConstructors()[0];
        failed.setAccessible(true);
        ((ResponseCallback<?>) failed.newInstance(bills, bills)).onError(500, null);
        footer(billList).performClick();
        waitForRows(billList, 12);

        // Coupons: one, then a refresh that answers a full page; pull-up asks for page 2 (empty).
        exchange(101L, 1101L);
        Activity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        XListView couponList = (XListView) coupons.findViewById(R.id.coupon_listview);
        waitForRows(couponList, 1);
        // A success with code 20000 and a full page of coupons is handed to the screen's own
        // callback, as if a refresh had answered. Paging stays open, and the footer click asks the
        // server for page 2, which is empty.
        Field callback = CouponListActivity.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((CouponsListCallback) callback.get(coupons)).onSuccess(200, new Gson().fromJson(
                "{\"code\":20000,\"page\":{\"pageNo\":1,\"result\":[{\"items\":"
                        + new Gson().toJson(coupons("{\"title\":\"券\"}", AppConstants.PAGE_SIZE)) + "}]}}",
                CouponsListResponse.class));
        footer(couponList).performClick();
        // The empty page 2 ends paging, and the footer hint switches to the end-of-data text.
        assertTrue(TestApp.waitUntil(() -> "没有更多数据了".equals(
                text(footer(couponList), R.id.xpull_listview_footer_hint_textview)), 10000));
    }

    @Test
    public void ordersNewestFirstWithLabelsAndTypeOpensItsDetail() {
        TestApp.login("13900061004");
        // The returned id is compared later with the id the exchange row passes to its detail
        // screen.
        long orderId = exchange(101L, 1101L);
        // Two lottery pieces at 10 each give the number 2 and the price 20 checked below.
        lottery(12L, 2L);
        Activity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        XListView list = (XListView) orders.findViewById(R.id.order_listview);
        // Newest first: the lottery is row 0 and the exchange is row 1.
        waitForRows(list, 2);
        View lotteryRow = row(list, 0);
        assertEquals(Arrays.asList("抽奖", "待开奖", "第12期 蓝牙耳机", "2", "20"),
                Arrays.asList(text(lotteryRow, R.id.order_type), text(lotteryRow, R.id.order_status),
                        text(lotteryRow, R.id.order_title), text(lotteryRow, R.id.order_number_value),
                        text(lotteryRow, R.id.order_price_value)));
        View exchangeRow = row(list, 1);
        assertEquals(Arrays.asList("优惠券", "已完成", "咖啡中杯饮品券", "1", "800"),
                Arrays.asList(text(exchangeRow, R.id.order_type), text(exchangeRow, R.id.order_status),
                        text(exchangeRow, R.id.order_title), text(exchangeRow, R.id.order_number_value),
                        text(exchangeRow, R.id.order_price_value)));
        // The create time is shown as year-month-day and hour:minute:second.
        assertTrue(text(exchangeRow, R.id.order_create_time_value).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        lotteryRow.performClick();
        Intent lotteryDetail = shadowOf(orders).getNextStartedActivity();
        assertEquals(LotteryOrderDetailActivity.class.getName(), lotteryDetail.getComponent().getClassName());
        // lottery() does not return its id, so only a positive id is checked.
        assertTrue(lotteryDetail.getLongExtra("orderId", 0) > 0);

        exchangeRow.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getLongExtra("orderId", 0));
        assertExchangeOrderDetail(Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get(),
                orderId);

        // An order of another type opens nothing.
        ((OrderListAdapter) rows(list)).appendOrders(new Gson().fromJson(
                "[{\"orderId\":9,\"orderType\":4,\"title\":\"其他\"}]",
                new TypeToken<List<com.calvonex.point.personal.remote.response.model.OrderModel>>() { }.getType()));
        // The row is made by the adapter, so it carries the adapter's click handling for that
        // position.
        row(list, 2).performClick();
        // Earlier intents were already taken from the queue, so null means this click started
        // nothing.
        assertEquals(null, shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void couponsOpenTheirDetailWhoseOrderLineOpensTheOrder() {
        TestApp.login("13900061005");
        // Goods 101 is the coffee coupon and goods 105 the phone top-up coupon. The later exchange
        // is listed first.
        long orderId = exchange(101L, 1101L);
        exchange(105L, 1105L);
        Activity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        XListView list = (XListView) coupons.findViewById(R.id.coupon_listview);
        waitForRows(list, 2);
        assertEquals("手机话费充值券", text(row(list, 0), R.id.coupon_title));
        View coffee = row(list, 1);
        assertEquals("咖啡中杯饮品券", text(coffee, R.id.coupon_title));
        assertEquals("1", text(coffee, R.id.coupon_number_value));
        // The start date depends on when the coupon was issued, so only its format is checked. The
        // end date comes from the goods.
        assertTrue(text(coffee, R.id.coupon_deadline_value).matches("\\d{4}\\.\\d\\d\\.\\d\\d-2030\\.12\\.31"));
        // The coffee row, used again for a coupon without validity, shows no dates.
        ((CouponListAdapter) rows(list)).appendCoupons(coupons("{\"title\":\"无期限券\"}", 1));
        // Row 1's view is passed back as convertView for the appended coupon at position 2. The
        // dates left over from the coffee row must be cleared when the coupon has no validity.
        assertEquals("", text(rows(list).getView(2, row(list, 1), list), R.id.coupon_deadline_value));

        coffee.performClick();
        Intent couponIntent = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), couponIntent.getComponent().getClassName());
        Activity coupon = Robolectric.buildActivity(CouponDetailActivity.class, couponIntent).setup().get();
        View page = coupon.getWindow().getDecorView();
        // The coupon detail screen is built from the intent that the row click started.
        assertEquals("优惠券详情", text(page, R.id.top_title));
        assertEquals("咖啡中杯饮品券", text(page, R.id.coupon_detail_title));
        assertEquals(text(coffee, R.id.coupon_deadline_value), text(page, R.id.coupon_detail_deadline_value));
        // Here the codes sit in a ListView's adapter. One piece was exchanged, so one 12-digit
        // code is expected.
        ListAdapter codes = ((ListView) coupon.findViewById(R.id.order_detail_coupon_code_list)).getAdapter();
        assertEquals(1, codes.getCount());
        assertTrue(String.valueOf(codes.getItem(0)).matches("\\d{12}"));

        // The order line on the coupon detail links back to the exchange order, by the same id
        // that exchange() returned.
        coupon.findViewById(R.id.coupon_detail_layout).performClick();
        Intent order = shadowOf(coupon).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderId, order.getLongExtra("orderId", 0));
    }

    // ------------------------------------------------------------------ helpers

    private void assertExchangeOrderDetail(Activity detail, long orderId) {
        // The detail fills in after its own request, so the title is awaited before the other
        // fields are checked.
        View page = detail.getWindow().getDecorView();
        assertTrue(TestApp.waitUntil(() -> text(page, R.id.coupon_order_detail_title).length() > 0, 10000));
        assertEquals("咖啡中杯饮品券", text(page, R.id.coupon_order_detail_title));
        assertEquals("1 个", text(page, R.id.coupon_order_detail_number_value));
        assertEquals("800 积分", text(page, R.id.coupon_order_detail_sum_value));
        assertEquals("订单号：" + orderId, text(page, R.id.order_detail_coupon_orderId));
        assertTrue(text(page, R.id.order_detail_coupon_paidTime)
                .matches("付款时间：\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // On the order detail, the codes are child TextViews of a LinearLayout, not adapter items.
        LinearLayout codes = (LinearLayout) detail.findViewById(R.id.order_detail_coupon_code_list);
        assertEquals(1, codes.getChildCount());
        assertTrue(((TextView) codes.getChildAt(0)).getText().toString().matches("\\d{12}"));
        WebView description = (WebView) detail.findViewById(R.id.order_detail_coupon_description);
        // Loaded as is, so a '#' or '%' in the HTML stays text.
        assertTrue(TestApp.waitUntil(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null, 10000));
        // data is the HTML string last given to loadDataWithBaseURL.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("凭券码到店兑换中杯饮品一杯"));
    }

    private static void assertBill(View row, String title, String value, int colour) {
        // A row is checked on five points: its title, its signed value, the value's text colour,
        // its day label and its hh:mm time.
        assertEquals(title, text(row, R.id.point_bill_title));
        assertEquals(value, text(row, R.id.point_bill_value));
        assertEquals(colour, ((TextView) row.findViewById(R.id.point_bill_value)).getCurrentTextColor());
        // Made just now: today (or yesterday, should midnight pass meanwhile) and the time of day.
        assertTrue(Arrays.asList("今天", "昨天").contains(text(row, R.id.point_bill_date_time)));
        assertTrue(text(row, R.id.point_bill_detail_time).matches("\\d\\d:\\d\\d"));
    }

    /** Coupons made from the JSON of one, n times. */
    private static List<CouponsItemModel> coupons(String json, int n) {
        // Each copy is parsed anew, so the list holds separate objects rather than one object
        // repeated.
        List<CouponsItemModel> out = new ArrayList<CouponsItemModel>();
        for (int i = 0; i < n; i++) {
            out.add(new Gson().fromJson(json, CouponsItemModel.class));
        }
        return out;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView, which fails the test at that
        // point.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen's own adapter behind the list's header and footer. */
    private static ListAdapter rows(XListView list) {
        // XListView wraps the screen's adapter to add its header and footer. Counts from the
        // wrapped adapter leave those two out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The row view the screen's adapter makes for a position, with its click listener. */
    private static View row(XListView list, int position) {
        // Passing a null convertView makes a new view on each call, so two calls for one position
        // return different views.
        return rows(list).getView(position, null, list);
    }

    /** The load-more footer (tapping it asks for the next page). */
    private static View footer(XListView list) {
        // The footer is the last position of the wrapping adapter.
        ListAdapter all = list.getAdapter();
        return all.getView(all.getCount() - 1, null, list);
    }

    private static void waitForRows(XListView list, int count) {
        // The message is built before the wait, so on failure it shows the count from when the
        // wait began.
        assertTrue("rows: " + rows(list).getCount() + " != " + count,
                TestApp.waitUntil(() -> rows(list).getCount() == count, 10000));
        // Counting again after a short pause catches a late load that changes the rows after the
        // target was first reached.
        TestApp.settle(200);
        assertEquals(count, rows(list).getCount());
    }

    /** Pulls the list down from its top far enough to refresh, and lets go. */
    private static void pullDown(XListView list) {
        // All events share one down time. The finger moves from y 100 to 1000 in 300-pixel steps
        // 20 ms apart and lifts 100 ms after the down.
        long t = SystemClock.uptimeMillis();
        float[] ys = {100f, 400f, 700f, 1000f};
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100f, ys[i], 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, ys[ys.length - 1], 0));
    }

    /** An exchange of one piece as the goods page sends it; answers the order id. */
    private long exchange(long goodsId, long priceId) {
        // AtomicLong carries the id out of the callback. 0 means no answer yet, because real ids
        // are positive.
        final AtomicLong orderId = new AtomicLong();
        ArrayList<OrderModel> items = new ArrayList<OrderModel>();
        items.add(new OrderModel(goodsId, 1, priceId));
        CreateOrderRequest request = new CreateOrderRequest();
        request.setOrderType(1);
        request.setOrgId(1L);
        request.setDeviceType(AppConstants.ANDROID_DEVICE_TYPE);
        request.setItems(items);
        // The token comes from the stored login, so TestApp.login must run before this helper.
        request.setToken(SharePreferenceUtils.getAccessToken(app));
        ServiceFactory.getMallExchangeService().createOrder(request, new CreateOrderCallback(app) {
            @Override
            public void onSuccess(int statusCode, CreateOrderResponse response) {
                orderId.set(response.getResult().getId());
            }

            @Override
            public void onError(int statusCode, CommonResponse response) {
            }
        });
        assertTrue(TestApp.waitUntil(() -> orderId.get() > 0, 10000));
        return orderId.get();
    }

    /** A lottery order as the lottery page sends it. */
    private void lottery(long activityId, long quantity) {
        final AtomicLong orderId = new AtomicLong();
        CreateLotteryOrderRequest request = new CreateLotteryOrderRequest();
        request.setActivityId(activityId);
        request.setToken(SharePreferenceUtils.getAccessToken(app));
        request.setQuantity(quantity);
        ServiceFactory.getLotteryService().createOrder(request, new CreateLotteryOrderCallback(app) {
            @Override
            public void onSuccess(int statusCode, CreateLotteryOrderResponse response) {
                orderId.set(response.getResult().getId());
            }

            @Override
            public void onError(int statusCode, CommonResponse response) {
            }
        });
        // The id is only awaited and not returned. Callers that need a lottery order id read it
        // from the screens.
        assertTrue(TestApp.waitUntil(() -> orderId.get() > 0, 10000));
    }

    /** Launches the app and taps the "mine" tab; answers once the points have arrived. */
    private MainActivity userCentre() {
        // TestApp.launch supplies the main screen, and clicking the personal tab brings up the
        // user-centre fragment.
        final MainActivity main = TestApp.launch();
        main.findViewById(R.id.personal_layout).performClick();
        // The points view can be absent until the fragment's view exists, hence the null check.
        // Non-empty text means the points request has answered.
        assertTrue(TestApp.waitUntil(() -> {
            TextView points = (TextView) main.findViewById(R.id.personal_point_value);
            return points != null && points.getText().length() > 0;
        }, 10000));
        return main;
    }
}
