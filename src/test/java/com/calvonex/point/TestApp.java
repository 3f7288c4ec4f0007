package com.calvonex.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.login.activity.WelcomeActivity;
import com.calvonex.point.main.activity.MainActivity;
import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/** Does the host's part for the start and the tests: server, permissions, the launch, the main looper. */
public final class TestApp {

    private TestApp() {
    }

    /** Starts the stand-in server and grants the permissions the screens ask for. */
    public static StandInServer prepare() {
        // Tests keep the returned server to change its data, such as the version record in
        // VersionCheckTest.
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granting both up front lets screens built later skip their permission request. A test
        // that wants the request path denies one again after this call.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Runs on every prepare. The instanceof check inside leaves an already installed
        // ThreadContext in place.
        contextPerThread();
        return server;
    }

    /**
     * The app's one AsyncHttpClient runs its requests with one shared HttpContext. Under the
     * httpclient 4.5 on the test class path, two requests at once then now and then read each
     * other's released connection from it and fail with "Connection has been shut down"; Android's
     * own httpclient does not check that. This gives each request thread its own context.
     */
    private static void contextPerThread() {
        try {
            // Reaches the app's single client through the application object. Reflection is needed
            // because the context field is not public.
            AsyncHttpClient client = HdbApplication.getInstance().getAsyncHttpClient();
            Field field = AsyncHttpClient.class.getDeclaredField("httpContext");
            field.setAccessible(true);
            // Skipping an existing ThreadContext keeps the attributes each thread has stored
            // across repeated prepare calls.
            if (!(field.get(client) instanceof ThreadContext)) {
                field.set(client, new ThreadContext());
            }
        } catch (ReflectiveOperationException e) {
            // If the field is not there, the test fails here rather than going on with the shared
            // context.
            throw new AssertionError(e);
        }
    }

    /**
     * Sends each attribute call to a BasicHttpContext owned by the calling thread, so an attribute
     * set on one request thread is never seen by another.
     */
    private static final class ThreadContext implements HttpContext {
        private final ThreadLocal<HttpContext> local = new ThreadLocal<HttpContext>() {
            @Override
            protected HttpContext initialValue() {
                // Made the first time a thread touches the context, and kept for that thread from
                // then on.
                return new BasicHttpContext();
            }
        };

        @Override
        public Object getAttribute(String id) {
            return local.get().getAttribute(id);
        }

        @Override
        public void setAttribute(String id, Object obj) {
            local.get().setAttribute(id, obj);
        }

        @Override
        public Object removeAttribute(String id) {
            return local.get().removeAttribute(id);
        }
    }

    /**
     * For a screen built without the permission: it was asked for with no dialog shown; a grant
     * keeps the screen, and only a denial for good shows the dialog whose button closes it.
     */
    public static void assertAsksThenClosesOnlyWhenDeniedForGood(Activity screen, String permission, int requestCode) {
        // Checked first, so a dialog shown while the screen was built, rather than on the answer,
        // fails here.
        assertNull("no dialog before the user answers", ShadowAlertDialog.getLatestAlertDialog());
        // Only the request code is compared. The last request is the one the screen made while it
        // was built.
        assertEquals(requestCode, shadowOf(screen).getLastRequestedPermission().requestCode);
        String[] asked = {permission};
        screen.onRequestPermissionsResult(requestCode, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
        // The same screen that took the grant now takes the denial, so the grant must not have
        // left it unable to show the closing dialog.
        screen.onRequestPermissionsResult(requestCode, asked, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any work the click posted run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** Logs in on a login page of its own, as a user who opened it does; answers its result data. */
    public static Intent login(String mobile) {
        // Builds the intent as a start from outside would, with no extras, and runs the full flow
        // below.
        return login(new Intent(RuntimeEnvironment.getApplication(), LoginPageActivity.class), mobile);
    }

    /**
     * Runs the login page that a screen asked for (its intent) to the end: phone, the SMS code the
     * stand-in sent, the login button. Answers the data of the result 200 it hands back.
     */
    public static Intent login(Intent asked, String mobile) {
        StandInServer server = StandInServer.start();
        ActivityController<LoginPageActivity> controller =
                Robolectric.buildActivity(LoginPageActivity.class, asked).setup();
        LoginPageActivity page = controller.get();
        ((EditText) page.findViewById(R.id.login_usernum)).setText(mobile);
        // Read before the click so the wait below can tell a fresh SMS code from one left by an
        // earlier login of the same number. It is null if none was sent yet.
        String before = server.lastSmsCode(mobile);
        page.findViewById(R.id.login_smscode).performClick();
        // The click sends the SMS request on an HTTP thread, so waitUntil idles the looper until
        // the server has recorded a different code, for up to 10 s.
        assertTrue("no SMS code sent", waitUntil(
                () -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(before), 10000));
        ((EditText) page.findViewById(R.id.login_userpsd)).setText(server.lastSmsCode(mobile));
        page.findViewById(R.id.login_start).performClick();
        // The page closes after its success toast, through a delayed post: let the looper's clock run.
        long end = System.currentTimeMillis() + 10000;
        // Each pass moves the looper's clock 50 ms and sleeps 50 ms of real time, so both delayed
        // posts and replies from HTTP threads get to run. The loop stops after 10 s.
        while (!page.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
        }
        assertTrue("login did not finish", page.isFinishing());
        // The static flag is left set afterwards. Tests that need a logged-out start reset it
        // themselves, as WebPageTest does.
        assertTrue(HdbApplication.isLogin);
        ShadowActivity shadow = shadowOf(page);
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        controller.pause().stop().destroy();
        // The code is checked only after destroy, so a wrong result still tears the page down.
        assertEquals(200, code);
        return data;
    }

    /** Logs in on the login page the screen started for the request code and hands it the result. */
    public static void loginFor(Activity screen, int requestCode, String mobile) {
        // Takes the oldest pending start-for-result, so this must run before anything else reads
        // that queue.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginPageActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        // Hands the login page's data back to the screen as result 200, the only code login lets
        // through.
        shadowOf(screen).receiveResult(asked.intent, 200, login(asked.intent, mobile));
    }

    /** Launches the launcher activity, lets the splash pass and builds the activity it starts. */
    public static MainActivity launch() {
        // setup runs create, start and resume, which is where the splash begins its wait.
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Moves the paused looper clock 1.5 s so the splash's delayed start runs. If the splash
        // waited longer, nothing would be started yet and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent, so any extras it set reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Real time is needed for the server calls the main screen makes once it is up.
        settle(1500);
        return main;
    }

    /** Runs the main looper for the time in ms, so that the server's answers arrive. */
    public static void settle(long millis) {
        // Counts wall-clock time, not the looper clock, because replies come from real threads.
        // idle only runs posts that are already due and does not move the clock.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        // A last idle runs anything that arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Turned into an error so the test fails instead of going on after a cut-short wait.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds or the time in ms is up; answers the condition. */
    public static boolean waitUntil(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // The condition is checked after each idle, so one already true returns at once.
                // The deadline is checked only after a false answer, so even 0 ms tries the
                // condition once.
                if (condition.call()) {
                    return true;
                }
                if (System.currentTimeMillis() > end) {
                    return false;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // Any exception from the condition, including a checked one allowed by Callable, fails
            // the test.
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped with its whole subtree, even if its children are
        // marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so views with no text don't take a place in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child order, so the list follows the order of the views in the
            // layout.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
