/*
 * Exercises the lottery screens end to end under Robolectric: the list grid opened through
 * AppRedirector, the detail page and its order form, the order result page, the order detail
 * opened from the personal order list, and TimeCountdownView on its own. All tests share the
 * server that TestApp.prepare returns and move its clock with shiftClock, always undoing the shift
 * in a finally block so later tests see the original time. The helpers at the bottom open each
 * screen the way the app does. They block in TestApp.waitUntil until the network data is bound, so
 * assertions only ever read filled views. Ordering lowers the logged-in user's points, so every
 * test that orders logs in with its own account.
 */
package com.calvonex.point.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.redirect.handler.AppRedirector;
import com.calvonex.point.common.view.widget.TimeCountdownView;
import com.calvonex.point.lottery.activity.LotteryDetailActivity;
import com.calvonex.point.lottery.activity.LotteryListActivity;
import com.calvonex.point.lottery.activity.LotteryOrderDetailActivity;
import com.calvonex.point.lottery.activity.LotteryOrderResultActivity;
import com.calvonex.point.lottery.remote.callback.LotteryActivityListCallback;
import com.calvonex.point.lottery.remote.response.LotteryActivityListResponse;
import com.calvonex.point.personal.activity.OrderListActivity;
import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubs.StandInServer;

/** Issue 7: the lottery grid, detail and order, order result and order detail against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /**
     * Milliseconds in one hour; the clock shifts below are written as multiples of it.
     */
    private static final long HOUR = 3600000L;

    /**
     * Set anew before every test; tests move its clock, which decides which activities are
     * running, coming or ended.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestApp.prepare();
        // Static login flag cleared so every test starts logged out; the tests that order log in
        // explicitly.
        HdbApplication.isLogin = false;
    }

    @Test
    public void gridShowsCountdownsFromServerTimeReloadsPagesAndOpensDetail() {
        LotteryListActivity list = openGrid();
        GridView grid = gridOf(list);
        // The first page holds exactly three activities: ids 12, 15 and 11 in that order.
        assertEquals(3, grid.getAdapter().getCount());
        // The loading dialog must be gone once the first page is bound.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // 12 runs for 72 h, 15 starts in 24 h, 11 has ended.
        View running = cell(grid, 0);
        assertEquals("第12期 蓝牙耳机", text(running, R.id.lottery_item_title));
        assertEquals("10", text(running, R.id.entry_points));
        assertEquals("距结束", text(running, R.id.time_lable));
        // 72 h minus the few seconds already elapsed leaves 2 days and about 23 h, so the day cell
        // shows 2, not 3.
        assertEquals("2", text(running, R.id.time_day));
        assertEquals(View.VISIBLE, running.findViewById(R.id.entrant_count).getVisibility());
        assertTrue(text(running, R.id.entrant_count).matches("\\d+"));
        View coming = cell(grid, 1);
        assertEquals("距开始", text(coming, R.id.time_lable));
        // Starts in just under 24 h, which is 0 days and 23 full hours.
        assertEquals("0", text(coming, R.id.time_day));
        assertEquals("23", text(coming, R.id.time_hour));
        // Only a running activity shows how many people have entered.
        assertEquals(View.GONE, coming.findViewById(R.id.entrant_count).getVisibility());
        View ended = cell(grid, 2);
        assertEquals("活动已结束", text(ended, R.id.time_lable));
        // An ended cell shows only the ended label; the countdown cells are hidden.
        assertEquals(View.GONE, ended.findViewById(R.id.time_hour).getVisibility());

        // Pull down reloads on the server's clock, not the device's: 25 h on, 15 runs.
        server.shiftClock(25 * HOUR);
        // The finally block puts the server clock back even when an assertion fails, or every
        // later test would run 25 h ahead.
        try {
            pull(list.findViewById(R.id.lottery_list_gridview), true);
            // Waits for cell 1 to switch to the running label, which proves the reload used the
            // shifted server time.
            assertTrue(TestApp.waitUntil(() -> "距结束".equals(text(cell(grid, 1), R.id.time_lable)), 10000));
            // A day cell of 5 means between 5 and 6 days remain for activity 15.
            assertEquals("5", text(cell(grid, 1), R.id.time_day));
            // 72 h minus 25 h leaves 47 h for activity 12, which is 1 day and 23 hours.
            assertEquals("1", text(cell(grid, 0), R.id.time_day));
            assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.id.entrant_count).getVisibility());
        } finally {
            server.shiftClock(-25 * HOUR);
        }

        // Pull up, once the header has slid back and the grid is scrolled to its end, asks for page 2:
        // it is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clears earlier toasts so the wait below can only match the one the pull-up produces.
        ShadowToast.reset();
        // Scrolls the grid to its end; pull-up only takes effect when the grid is at its last row.
        grid.scrollListBy(grid.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        pull(list.findViewById(R.id.lottery_list_gridview), false);
        assertTrue(TestApp.waitUntil(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The empty page adds nothing, so the three cells stay.
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping position 0 starts the detail page, passing the activity id as a long extra.
        grid.performItemClick(cell(grid, 0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LotteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 would show the extra was missing or of another type.
        assertEquals(12L, detail.getLongExtra("lottery_activity_id", -1));
    }

    @Test
    public void emptyFirstPageDismissesTheLoadingDialog() throws Exception {
        LotteryListActivity list = openGrid();
        // Pulling down starts a reload, and the reload shows the loading dialog.
        pull(list.findViewById(R.id.lottery_list_gridview), true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // The reload's answer is an empty first page.
        Field field = LotteryListActivity.class.getDeclaredField("activityListCallback");
        // The callback field is private, so reflection reaches it; renaming the field breaks this
        // test.
        field.setAccessible(true);
        // Server code 20000 with an empty result list on page 1.
        LotteryActivityListResponse empty = new Gson().fromJson("{\"code\":20000,\"page\":{\"pageNo\":1,\"result\":[]}}",
                LotteryActivityListResponse.class);
        ((LotteryActivityListCallback) field.get(list)).onSuccess(200, empty);

        // Even an empty first page must close the dialog, or the screen stays blocked.
        assertFalse(loading.isShowing());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        TestApp.settle(1000);
        // Once pending work has run, the grid still holds three entries.
        assertEquals(3, gridOf(list).getAdapter().getCount());
    }

    @Test
    public void detailShowsActivityAndOrderingLowersPoints() {
        TestApp.login("13900007201");
        LotteryDetailActivity detail = openDetail(12L);
        assertEquals("第12期 蓝牙耳机", text(detail, R.id.title));
        assertEquals("10", text(detail, R.id.entry_points));
        assertEquals("距结束", text(detail, R.id.time_lable));
        // A fresh login still sees activity 12 running for just under 72 h, so 2 days show.
        assertEquals("2", text(detail, R.id.time_day));
        assertTrue(text(detail, R.id.draw_time).endsWith(" 开奖"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.entrant_count).getVisibility());
        // The image pager has at least one page.
        assertTrue(((ViewPager) detail.findViewById(R.id.lottery_detail_viewPager)).getAdapter().getCount() > 0);
        // The description HTML is loaded as is, so a '#' or '%' in it stays text.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.lottery_detail_txt_content))
                .getLastLoadDataWithBaseURL().data.contains("每次参与消耗10积分"));

        Intent result = order(detail, 3);
        assertEquals(LotteryOrderResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page gets a positive order id from the server.
        assertTrue(result.getLongExtra("orderId", -1) > 0);
        // The quantity goes through as a long extra, so a long default is needed to read it.
        assertEquals(3L, result.getLongExtra("lottery_order_num", -1));
        assertEquals("第12期 蓝牙耳机", result.getStringExtra("lottery_order_title"));

        // The balance shown when the order form opens again is 30 lower.
        detail.findViewById(R.id.lottery_order_button).performClick();
        // 3 entries at 10 points each cost 30: a fresh account's 5000 points become 4970. The form
        // reloads the balance each time it opens.
        assertTrue(TestApp.waitUntil(() -> "4970".equals(text(detail, R.id.cur_points)), 10000));
    }

    @Test
    public void resultPageShowsThePlacedOrderAndGoesBack() {
        TestApp.login("13900007202");
        // order returns the intent the detail page started, so that intent can build the result
        // page directly.
        Intent intent = order(openDetail(12L), 2);
        LotteryOrderResultActivity result = Robolectric.buildActivity(LotteryOrderResultActivity.class, intent)
                .setup().get();
        assertEquals("参与结果", text(result, R.id.top_title));
        assertEquals("第12期 蓝牙耳机", text(result, R.id.lottery_reslut_title));
        assertEquals("2", text(result, R.id.lottery_reslut_num));
        // The result page hides the back button; leaving goes through the finish text instead.
        assertEquals(View.GONE, result.findViewById(R.id.back).getVisibility());

        ViewGroup top = result.findViewById(R.id.layout_view_top);
        // The finish control is the last child of the top bar; a view added after it would break
        // this lookup.
        View finish = top.getChildAt(top.getChildCount() - 1);
        assertEquals("完成", ((TextView) finish).getText().toString());
        finish.performClick();
        // Tapping it closes the result page.
        assertTrue(result.isFinishing());

        // Opened with the image but no title, the screen shows the order the server holds.
        assertFalse(intent.getStringExtra("lottery_order_png").isEmpty());
        // Without the title extra, the page has to fetch the order by id; the image extra is still
        // present.
        intent.removeExtra("lottery_order_title");
        LotteryOrderResultActivity fetched = Robolectric.buildActivity(LotteryOrderResultActivity.class, intent)
                .setup().get();
        // The title arrives from the server asynchronously, hence the wait.
        assertTrue(TestApp.waitUntil(() -> "第12期 蓝牙耳机".equals(text(fetched, R.id.lottery_reslut_title)), 10000));
    }

    @Test
    public void orderDetailFromOrderListShowsTheDrawOnceTheActivityEnded() {
        TestApp.login("13900007203");
        // 25 h on, activity 15 runs; this order is its only entry, so it wins the draw.
        server.shiftClock(25 * HOUR);
        try {
            // 25 h on, activity 15 has started, so an order of 1 is accepted.
            long orderId = order(openDetail(15L), 1).getLongExtra("orderId", -1);

            // This account's newest order is the one just placed, so it is the first data row.
            Intent intent = openFromOrderList();
            assertEquals(LotteryOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
            // The list passes the same order id the result page received.
            assertEquals(orderId, intent.getLongExtra("orderId", 0));
            LotteryOrderDetailActivity undrawn = buildOrderDetail(intent);
            // The order detail shows the title the server holds for this order.
            assertEquals("第13期 智能手环", text(undrawn, R.id.lottery_order_item_title));
            assertEquals("待开奖", text(undrawn, R.id.lottery_order_status));
            assertEquals("1", text(undrawn, R.id.lottery_order_quantity));
            // One entry costs 20 points here.
            assertEquals("20", text(undrawn, R.id.order_price_value));
            // Before the draw, the draw message area stays hidden.
            assertEquals(View.GONE, undrawn.findViewById(R.id.draw_msg_layout).getVisibility());

            // 150 h more, 175 h in all, takes the server past the end of activity 15, so the draw
            // has happened.
            server.shiftClock(150 * HOUR);
            // A new activity instance asks the server again, so the drawn state appears.
            LotteryOrderDetailActivity drawn = buildOrderDetail(intent);
            assertEquals("已开奖", text(drawn, R.id.lottery_order_status));
            assertEquals(View.VISIBLE, drawn.findViewById(R.id.lottery_draw_img).getVisibility());
            assertEquals(View.VISIBLE, drawn.findViewById(R.id.draw_msg_layout).getVisibility());
            // The draw message is the app's string resource, compared in full.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lottery_order_draw_contact),
                    text(drawn, R.id.draw_msg));
        } finally {
            // -175 h undoes both shifts, 25 h plus 150 h.
            server.shiftClock(-175 * HOUR);
        }
    }

    @Test
    public void countdownSplitsDaysHoursMinutesSecondsAndFinishesAtZero() {
        // Built directly with no attributes, so the countdown runs outside any screen.
        TimeCountdownView view = new TimeCountdownView(RuntimeEnvironment.getApplication(), null);
        // ((2*24+13)*60+45) minutes times 60000 ms plus 30000 ms is 2 days, 13 h, 45 min and 30 s,
        // ticking every 1000 ms.
        view.startCountdown(((2 * 24 + 13) * 60 + 45) * 60000L + 30000L, 1000L);
        // Idling runs the first tick, which fills the cells. Days are not padded; hours, minutes
        // and seconds use two digits.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 13 45 30", cells(view));

        // A new start replaces the running countdown.
        view.startCountdown(90061000L, 1000L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 01 01 01", cells(view));
        // 61 s later the minute and the second have both run off: 1 day 01:00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("1 01 00 00", cells(view));

        // 2500 ms with 1 s ticks ends before 3 s pass, and at the finish every cell reads zero.
        view.startCountdown(2500L, 1000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0 00 00 00", cells(view));
    }

    @Test
    public void orderFormKeepsQuantityBoundsAndRefusesTooFewPoints() {
        TestApp.login("13900007204");
        LotteryDetailActivity detail = openDetail(12L);
        detail.findViewById(R.id.lottery_order_button).performClick();
        // A fresh account holds 5000 points; the wait makes sure the balance has loaded.
        assertTrue(TestApp.waitUntil(() -> "5000".equals(text(detail, R.id.cur_points)), 10000));
        EditText num = detail.findViewById(R.id.order_num_value);
        View minus = detail.findViewById(R.id.order_num_reduce_btn);
        View plus = detail.findViewById(R.id.order_num_plus_btn);
        View confirm = detail.findViewById(R.id.confirm_order_button);
        View notEnough = detail.findViewById(R.id.points_not_enough);

        // At 1 minus is off; plus counts up.
        assertEquals("1", num.getText().toString());
        // At quantity 1 the minus button stops taking clicks, so the quantity can never reach 0.
        assertFalse(minus.isClickable());
        plus.performClick();
        assertEquals("2", num.getText().toString());
        // Points needed are quantity times 10: 2 × 10 = 20.
        assertEquals("20", text(detail, R.id.point_need));
        assertTrue(minus.isClickable());

        // Only digits are taken.
        num.setText("2a");
        // Non-digit input clears the field and shows a toast instead of keeping a partial number.
        assertEquals("", num.getText().toString());
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());

        // 999 is the top; 999 x 10 is more than the 5000 points.
        num.setText("999");
        // The plus button turns off at 999.
        assertFalse(plus.isClickable());
        assertEquals("9990", text(detail, R.id.point_need));
        // 999 × 10 = 9990 is more than 5000, so the shortage notice shows and confirm turns off.
        assertEquals(View.VISIBLE, notEnough.getVisibility());
        assertFalse(confirm.isClickable());

        num.setText("500");
        // 500 × 10 = 5000 equals the balance exactly, which counts as enough: the notice hides and
        // confirm works again.
        assertEquals(View.GONE, notEnough.getVisibility());
        assertTrue(confirm.isClickable());
        // Below 999, plus works again.
        assertTrue(plus.isClickable());
    }

    // ---------------------------------------------------------------- the app's own paths

    /** Opens the grid the way a CMS link hengdabi://lottoActivityList does and waits for its cells. */
    private static LotteryListActivity openGrid() {
        // A plain host activity for the redirector to start from; the started intent is read off
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes the list link through the app's own redirect code, as a CMS link would.
        new AppRedirector().redirect(host, "hengdabi://lottoActivityList");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Builds the list from the exact intent the redirector produced, so its extras are the
        // real ones.
        LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class, intent).setup().get();
        GridView grid = gridOf(list);
        // Waits for three laid-out child views, not just adapter entries, so cell() can find them.
        assertTrue(TestApp.waitUntil(() -> grid.getChildCount() == 3, 10000));
        assertEquals("积分抽奖", text(list, R.id.top_title));
        return list;
    }

    /** The detail page as a grid cell opens it, once its data has arrived. */
    private static LotteryDetailActivity openDetail(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryDetailActivity.class);
        intent.putExtra("lottery_activity_id", id);
        LotteryDetailActivity detail = Robolectric.buildActivity(LotteryDetailActivity.class, intent).setup().get();
        // The detail is ready once the title is filled and the loading dialog has closed.
        assertTrue(TestApp.waitUntil(() -> !text(detail, R.id.title).isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        return detail;
    }

    /** Orders the quantity on the detail page's order form; answers the result page's intent. */
    private static Intent order(LotteryDetailActivity detail, int quantity) {
        // The order button opens the in-page order form, which must be visible at once.
        detail.findViewById(R.id.lottery_order_button).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.relative_pop).getVisibility());
        // A balance of 1 or more shows the points have loaded. A zero balance would not match, and
        // the wait would time out.
        assertTrue(TestApp.waitUntil(() -> text(detail, R.id.cur_points).matches("[1-9]\\d*"), 10000));
        ((EditText) detail.findViewById(R.id.order_num_value)).setText(String.valueOf(quantity));
        detail.findViewById(R.id.confirm_order_button).performClick();
        // A one-element array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept rather than asked for twice.
        assertTrue(TestApp.waitUntil(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    /** Opens the personal order list and taps its first (newest) order; answers the intent it starts. */
    private static Intent openFromOrderList() {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView listView = orders.findViewById(R.id.order_listview);
        // The header count is the adapter position of the first order row.
        int position = listView.getHeaderViewsCount();
        // Waits until that row is laid out and the adapter holds a real order beyond the headers
        // and footers.
        assertTrue(TestApp.waitUntil(() -> listView.getChildCount() > position
                && listView.getAdapter().getCount() > position + listView.getFooterViewsCount(), 10000));
        // Child indexes count from the first visible position, not from adapter position 0.
        listView.getChildAt(position - listView.getFirstVisiblePosition()).performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    private static LotteryOrderDetailActivity buildOrderDetail(Intent intent) {
        LotteryOrderDetailActivity detail = Robolectric.buildActivity(LotteryOrderDetailActivity.class, intent)
                .setup().get();
        // A filled order number shows the order detail data has arrived.
        assertTrue(TestApp.waitUntil(() -> !text(detail, R.id.lottery_order_no).isEmpty(), 10000));
        return detail;
    }

    // ---------------------------------------------------------------- views

    private static GridView gridOf(LotteryListActivity list) {
        PullToRefreshBase<?> ptr = list.findViewById(R.id.lottery_list_gridview);
        // The pull-to-refresh wrapper holds the GridView; the cells live in that inner view.
        return (GridView) ptr.getRefreshableView();
    }

    private static View cell(GridView grid, int position) {
        // Only laid-out cells exist as children; a position off screen gives null, and the
        // assertion fails there.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertNotNull(cell);
        return cell;
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view also finds views outside the content layout of the
        // activity.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String cells(TimeCountdownView view) {
        // Joins the day, hour, minute and second cells with single spaces, e.g. "2 13 45 30".
        return text(view, R.id.time_day) + " " + text(view, R.id.time_hour) + " " + text(view, R.id.time_minute)
                + " " + text(view, R.id.time_second);
    }

    /** Drags the pull-to-refresh view down from its top (or up from its bottom) and lets go. */
    private static void pull(View ptr, boolean down) {
        // Starts 10 px inside the top edge for a pull down, or inside the bottom edge for a pull
        // up.
        float from = down ? 10 : ptr.getHeight() - 10;
        // Each move covers an eighth of the view height, so 7 moves drag 7/8 of it, far enough to
        // trigger a refresh.
        float step = (down ? 1 : -1) * ptr.getHeight() / 8f;
        // Every event shares this down time, so the view sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        for (int i = 1; i <= 7; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, from + i * step, 0));
        }
        // Releases 200 ms after the down event, at the last move position.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, from + 7 * step, 0));
    }
}
