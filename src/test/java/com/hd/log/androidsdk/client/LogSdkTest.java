package com.hd.log.androidsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.util.LogAgentUtils;
import com.hd.log.android.database.EventDbHelper;
import com.hd.log.android.database.EventStore;
import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.HDConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.StandInServer;

/**
 * The analytics SDK as LogAgentUtils drives it (hdbLogFlag set true here only), with the stand-in
 * server taking the uploads. The SDK keeps its state in statics and works on its own threads and a
 * daemon Timer: every test starts and ends with no SDK thread running and no timer.
 */
@RunWith(RobolectricTestRunner.class)
public class LogSdkTest {

    private static final String USER = "13900010010";
    private static final String URL_EVENT = HDConstants.URL_EVENT;

    private Context ctx;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        ctx = RuntimeEnvironment.getApplication();
        stopSdk();
        HDAndroidLogAgent.USER_ID = "";
        HDAndroidLogAgent.sessionId = "";
        HDAndroidLogAgent.lastActiveTime = 0;
        HDAndroidLogAgent.currentPageId = "";
        HDAndroidLogAgent.previousPageId = "";
        HDAndroidLogAgent.appContext = null;
        HDAndroidLogAgent.curLocation = null;
        // the store's helper keeps the context of the test that opened it first
        setStatic(EventDbHelper.class, "instance", null);
        setStatic(EventDbHelper.class, "openCount", 0);
        HdbApplication.hdbLogFlag = true;
    }

    @After
    public void tearDown() throws Exception {
        HdbApplication.hdbLogFlag = false;
        HDConstants.URL_EVENT = URL_EVENT;
        HDAndroidLogAgent.sendMode = 1;
        stopSdk();
    }

    /** Job 1: launch, click and page events are stored with the session id and the times the SDK computes. */
    @Test
    public void launchClickAndPageEventsAreStoredWithSessionAndTimes() throws Exception {
        offline(); // so the launch's post leaves the store as it is
        long t0 = seconds();
        LogAgentUtils.launchApp(ctx, USER);
        HDEvent launch = stored("define", "launchapp");
        assertEquals("", launch.getSessionId()); // no page has started a session yet
        assertTime(t0, launch.getEventTime());

        long s0 = seconds();
        LogAgentUtils.onPageStart(ctx, USER, "Home");
        long s1 = seconds();
        Thread.sleep(1200);
        LogAgentUtils.onEventWithParam(ctx, USER, "Click.Banner", Collections.singletonMap("position", "2"));
        LogAgentUtils.onPageEnd(ctx, USER, "Home");
        HDEvent click = stored("define", "Click.Banner");
        HDEvent page = stored("page", "Home");

        assertSession(s0, s1, click.getSessionId());
        assertEquals("{\"position\":\"2\"}", click.getParams());
        assertTime(s0, click.getEventTime());
        assertEquals(click.getSessionId(), page.getSessionId());
        assertEquals("2", page.getPageDuration()); // 1.2 s rounded up
        assertEquals("", page.getPrePageId());
        assertTime(s0 + 1, page.getEventTime());
    }

    /** The launch asks for a location fix for the uploads and stops listening once it has one. */
    @Test
    public void launchTakesOneLocationFixAndStopsListening() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE));
        LogAgentUtils.launchApp(ctx, USER);
        assertTrue(TestApp.waitUntil(() -> !locations.getLocationUpdateListeners().isEmpty(), 10000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        locations.simulateLocation(fix);
        assertTrue(TestApp.waitUntil(() -> HDAndroidLogAgent.curLocation != null, 10000));
        quiet();
        assertEquals(31.23, HDAndroidLogAgent.curLocation.getLatitude(), 0);
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /**
     * A page that starts within 30 s of the last page end keeps the session and names the page
     * before; after more than 30 s a new session starts; an end naming another page stores nothing
     * and forgets the pages.
     */
    @Test
    public void sessionLastsWhile30sAndMismatchedPageEndStoresNothing() throws Exception {
        offline();
        LogAgentUtils.launchApp(ctx, USER);
        LogAgentUtils.onPageStart(ctx, USER, "Home");
        LogAgentUtils.onPageEnd(ctx, USER, "Home");
        String session = stored("page", "Home").getSessionId();

        Thread.sleep(1000); // a new session id would now differ: it is made from the time in seconds
        LogAgentUtils.onPageStart(ctx, USER, "GoodsDetail");
        Thread.sleep(100);
        LogAgentUtils.onPageEnd(ctx, USER, "GoodsDetail");
        HDEvent detail = stored("page", "GoodsDetail");
        assertEquals(session, detail.getSessionId());
        assertEquals("Home", detail.getPrePageId());
        assertEquals("1", detail.getPageDuration());

        HDAndroidLogAgent.lastActiveTime -= 31; // the user was away for 31 s
        long s0 = seconds();
        LogAgentUtils.onPageStart(ctx, USER, "GoodsList");
        LogAgentUtils.onPageEnd(ctx, USER, "Other");
        LogAgentUtils.onPageStart(ctx, USER, "UserCenter");
        LogAgentUtils.onPageEnd(ctx, USER, "UserCenter");
        HDEvent center = stored("page", "UserCenter");
        assertNotEquals(session, center.getSessionId());
        assertSession(s0, seconds(), center.getSessionId());
        assertEquals("", center.getPrePageId());
        quiet();
        assertNull(find("page", "GoodsList"));
        assertNull(find("page", "Other"));
    }

    /**
     * Job 2: the timer's post sends the stored events to URL_EVENT and deletes them only once the
     * server has answered 200; the ack the timer stores does not change the user the upload names.
     */
    @Test
    public void storedEventsAreUploadedAndDeletedOnlyAfter200() throws Exception {
        LogAgentUtils.launchApp(ctx, USER);
        quiet(); // the launch posts what is stored at that time
        LogAgentUtils.onEventWithParam(ctx, USER, "Click.Buy", Collections.singletonMap("goodsId", "12"));
        new AckTimerTask().run();
        HDEvent buy = stored("define", "Click.Buy");
        stored("define", "ack");
        quiet();
        int sent = server.uploads().size();

        HDConstants.URL_EVENT = "http://127.0.0.1:1/log/event"; // nothing answers there
        new PostTimerTask().run();
        assertEquals(sent, server.uploads().size());
        assertNotNull(find("define", "Click.Buy"));

        HDConstants.URL_EVENT = URL_EVENT;
        new PostTimerTask().run();
        List<String> uploads = server.uploads();
        assertEquals(sent + 1, uploads.size());
        JSONObject upload = new JSONObject(uploads.get(sent));
        assertEquals(USER, upload.getJSONObject("client").getString("userid"));
        assertEquals(ctx.getPackageName(), upload.getJSONObject("client").getString("appid"));
        JSONObject got = sentEvent(upload, "defineid", "Click.Buy");
        assertEquals("define", got.getString("currevent"));
        assertEquals(buy.getEventTime(), got.getString("eventtime"));
        assertEquals("{\"goodsId\":\"12\"}", got.getString("params"));
        assertNotNull(sentEvent(upload, "defineid", "ack"));
        assertNull(find("define", "Click.Buy"));
        assertNull(find("define", "ack"));
    }

    /** In the send-at-once mode each event is uploaded on its own as it comes, then deleted. */
    @Test
    public void sendAtOnceModeUploadsASingleEventAndDeletesIt() throws Exception {
        HDAndroidLogAgent.sendMode = 0;
        LogAgentUtils.onEventWithParam(ctx, USER, "Click.Share", Collections.singletonMap("goodsId", "7"));
        quiet();
        JSONObject upload = uploadWith("{\"goodsId\":\"7\"}");
        assertNotNull(upload);
        assertEquals(1, upload.getJSONArray("events").length());
        assertEquals("Click.Share", upload.getJSONArray("events").getJSONObject(0).getString("defineid"));
        assertNull(find("define", "Click.Share"));
    }

    /** Job 3: an exception reported through LogAgentUtils is stored and sent by the next launch. */
    @Test
    public void exceptionEventIsStoredAndUploadedByNextLaunch() throws Exception {
        LogAgentUtils.launchApp(ctx, USER);
        quiet();
        long s0 = seconds();
        LogAgentUtils.onPageStart(ctx, USER, "GoodsDetail");
        // another event stored beside the crash
        LogAgentUtils.onEventWithParam(ctx, USER, "Click.Buy", Collections.singletonMap("goodsId", "12"));
        String trace = "java.lang.IllegalStateException: boom " + System.nanoTime()
                + "\n\tat com.calvonex.point.mall.activity.GoodDetailActivity.onCreate(GoodDetailActivity.java:120)\n";
        // CrashHandler passes the stored user name, null when nobody is logged in
        LogAgentUtils.onException(ctx, null, trace);
        HDEvent crash = stored("exception", trace);
        assertSession(s0, seconds(), crash.getSessionId());
        assertTime(s0, crash.getEventTime());
        quiet();

        LogAgentUtils.launchApp(ctx, USER); // the app starts again after the crash
        final JSONObject[] upload = new JSONObject[1];
        assertTrue(TestApp.waitUntil(() -> (upload[0] = uploadWith(trace)) != null, 10000));
        assertEquals(USER, upload[0].getJSONObject("client").getString("userid"));
        assertEquals("exception", sentEvent(upload[0], "params", trace).getString("currevent"));
        quiet();
        assertNull(find("exception", trace));
    }

    // ---------------------------------------------------------------- helpers

    private void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static long seconds() {
        return System.currentTimeMillis() / 1000;
    }

    private static void assertTime(long from, String eventTime) {
        long t = Long.parseLong(eventTime);
        assertTrue(eventTime + " not in [" + from + ", now]", t >= from && t <= seconds());
    }

    /** The session id is md5(app id + unix time + device uuid) of a second in [from, to]. */
    private void assertSession(long from, long to, String sessionId) throws Exception {
        for (long t = from; t <= to; t++) {
            byte[] d = MessageDigest.getInstance("MD5").digest(
                    (ctx.getPackageName() + t + HDAndroidLogAgent.getDeviceUUID(ctx)).getBytes("UTF-8"));
            if (String.format("%032x", new BigInteger(1, d)).equals(sessionId)) {
                return;
            }
        }
        fail("session id " + sessionId + " is not the md5 of a time in [" + from + ", " + to + "]");
    }

    /** The stored row of that kind whose define id, page id or params is key, or null. */
    private HDEvent find(String currEvent, String key) {
        for (HDEvent e : new EventStore(ctx).queryEvents(1000)) {
            if (currEvent.equals(e.getCurrEvent())
                    && (key.equals(e.getDefineId()) || key.equals(e.getPageId()) || key.equals(e.getParams()))) {
                return e;
            }
        }
        return null;
    }

    private HDEvent stored(String currEvent, String key) {
        final HDEvent[] found = new HDEvent[1];
        assertTrue("no stored " + currEvent + " " + key,
                TestApp.waitUntil(() -> (found[0] = find(currEvent, key)) != null, 10000));
        return found[0];
    }

    private static JSONObject sentEvent(JSONObject upload, String field, String value) throws Exception {
        JSONArray events = upload.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            if (value.equals(events.getJSONObject(i).optString(field))) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject uploadWith(String params) throws Exception {
        for (String text : server.uploads()) {
            JSONObject upload = new JSONObject(text);
            if (sentEvent(upload, "params", params) != null) {
                return upload;
            }
        }
        return null;
    }

    /** Cancels the SDK's timer and waits until no SDK code runs, until nothing starts it again. */
    private static void stopSdk() throws Exception {
        Field started = HDAndroidLogAgent.class.getDeclaredField("timerStarted");
        Field timer = HDAndroidLogAgent.class.getDeclaredField("postTimer");
        started.setAccessible(true);
        timer.setAccessible(true);
        for (int i = 0; i < 5; i++) {
            if (timer.get(null) != null) {
                ((java.util.Timer) timer.get(null)).cancel();
            }
            started.set(null, false);
            quiet();
            if (!started.getBoolean(null)) {
                return;
            }
        }
        fail("the SDK's timer keeps starting");
    }

    /** Waits until no other thread runs SDK code. */
    private static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (busy()) {
            if (System.currentTimeMillis() > end) {
                fail("SDK threads still running");
            }
            Thread.sleep(50);
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || !t.isAlive()) {
                continue;
            }
            if (t instanceof StartupThread || t instanceof LocationUpdateThread || t instanceof DefineEventThread
                    || t instanceof DefineEventWithParamsThread || t instanceof ExceptionEventThread
                    || t instanceof PageEventThread) {
                return true;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("com.hd.log.")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
