/*
 * Covers SMS login from the main screen, the length checks and wrong codes on the login page, the
 * service-terms link, expired sessions, settings with logout, and the environment switch reached
 * by repeated header taps. setUp clears stored login data and the static flag and loads the DEV
 * environment, so every test begins as a guest with the same configuration. All activities are
 * started through start(), which keeps their controllers so tearDown can destroy them. The SMS
 * code comes from StandInServer.lastSmsCode, and results between screens are handed over with
 * receiveResult on the calling activity's shadow.
 */
package com.calvonex.point.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.common.HdbEnvironment;
import com.calvonex.point.common.activity.WebViewActivity;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.main.activity.URLSettingsActivity;
import com.calvonex.point.personal.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import stubs.StandInServer;

/** Issue 4: SMS login, service terms, session expiry, settings and logout, the hidden environment switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    private StandInServer server;
    /**
     * Every controller built by start() is kept here so tearDown can destroy it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        server = TestApp.prepare();
        SharePreferenceUtils.clearLoginInfo(RuntimeEnvironment.getApplication());
        HdbApplication.isLogin = false;
        // Loading DEV here, and again in tearDown, undoes the environment change made by the
        // switch test.
        HdbEnvironment.loadEnvironment(HdbEnvironment.EnvEnum.DEV);
    }

    @After
    public void tearDown() {
        // Destroying the login pages cancels their countdown timers.
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        HdbEnvironment.loadEnvironment(HdbEnvironment.EnvEnum.DEV);
    }

    @Test
    public void smsLoginFromPersonalTabReturnsToThatTab() {
        MainActivity main = TestApp.launch();
        // Tapping the personal tab as a guest starts the login page.
        main.findViewById(R.id.personal_layout).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), request.getComponent().getClassName());

        LoginPageActivity page = start(LoginPageActivity.class, request);
        TextView getCode = (TextView) page.findViewById(R.id.login_smscode);
        // An 11-digit number is accepted, and the code button then shows a countdown and stays
        // disabled while it runs.
        type(page, R.id.login_usernum, "13900040001");
        getCode.performClick();
        assertTrue(TestApp.waitUntil(() -> getCode.getText().toString().startsWith("倒计时："), 5000));
        assertFalse(getCode.isEnabled());
        String code = server.lastSmsCode("13900040001");
        assertNotNull(code);
        type(page, R.id.login_userpsd, code);
        page.findViewById(R.id.login_start).performClick();

        assertTrue(closesAfterLogin(page));
        // A successful login finishes with result 200. Handing that result back makes the main
        // screen show the personal tab.
        assertEquals(200, shadowOf(page).getResultCode());
        assertEquals("13900040001", SharePreferenceUtils.getUserName(page));
        assertNotNull(SharePreferenceUtils.getAccessToken(page));
        assertTrue(HdbApplication.isLogin);
        shadowOf(main).receiveResult(request, 200, shadowOf(page).getResultIntent());
        TestApp.settle(300);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("personalfragment"));
    }

    @Test
    public void lengthGatesAndWrongCodeKeepThePageAndBackGoesHome() {
        MainActivity main = TestApp.launch();
        main.findViewById(R.id.personal_layout).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        LoginPageActivity page = start(LoginPageActivity.class, request);
        TextView getCode = (TextView) page.findViewById(R.id.login_smscode);
        TextView login = (TextView) page.findViewById(R.id.login_start);

        assertFalse(login.isEnabled());
        // With no number entered, asking for a code only shows the phone-number toast.
        getCode.performClick();
        assertEquals(page.getString(R.string.toast_telenumber), ShadowToast.getTextOfLatestToast());
        // A 10-digit number is refused: the toast repeats, no code reaches the server, and the
        // code button stays enabled.
        type(page, R.id.login_usernum, "1390004000");
        type(page, R.id.login_userpsd, "123456");
        // The login button stays disabled while the number is too short, even though a six-digit
        // code is typed.
        assertFalse(login.isEnabled());
        ShadowToast.reset();
        getCode.performClick();
        assertEquals(page.getString(R.string.toast_telenumber), ShadowToast.getTextOfLatestToast());
        TestApp.settle(300);
        assertNull(server.lastSmsCode("1390004000"));
        assertTrue(getCode.isEnabled());

        type(page, R.id.login_usernum, "13900040002");
        // A valid number with a five-digit code still leaves the login button disabled, so both
        // lengths are checked.
        type(page, R.id.login_userpsd, "12345");
        assertFalse(login.isEnabled());
        getCode.performClick();
        assertTrue(TestApp.waitUntil(() -> server.lastSmsCode("13900040002") != null, 5000));
        // Picks a six-digit code that cannot equal the one the server sent.
        String wrong = server.lastSmsCode("13900040002").equals("000000") ? "111111" : "000000";
        type(page, R.id.login_userpsd, wrong);
        assertTrue(login.isEnabled());
        login.performClick();
        assertTrue(TestApp.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        TestApp.settle(700);
        // A wrong code keeps the page open, enables the button again and stores no token.
        assertFalse(page.isFinishing());
        assertTrue(login.isEnabled());
        assertNull(SharePreferenceUtils.getAccessToken(page));

        page.onBackPressed();
        // Backing out finishes with result 201, which sends the main screen to the mall tab.
        assertEquals(201, shadowOf(page).getResultCode());
        shadowOf(main).receiveResult(request, 201, shadowOf(page).getResultIntent());
        TestApp.settle(300);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }

    @Test
    public void serviceTermsOpenTheInAppWebPage() {
        // The page is started with no intent here.
        LoginPageActivity page = start(LoginPageActivity.class, null);
        page.findViewById(R.id.txt_services).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The terms page URL comes from the loaded environment's properties.
        assertEquals(HdbEnvironment.getProperty("service.rule.url"), web.getStringExtra("targetURL"));
        assertEquals("示例服务条款", web.getStringExtra("title"));
    }

    @Test
    public void expiredSessionOpensLoginPageThenHome() {
        // Stores a login whose token the server does not recognise.
        storeLogin("13900040003", "token-the-server-never-gave");
        Intent centre = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tabSelection", 1);
        MainActivity main = start(MainActivity.class, centre);
        // Opening tab 1 with that token shows the expiry toast, clears the login and finishes the
        // main screen.
        assertTrue(TestApp.waitUntil(main::isFinishing, 5000));
        assertEquals("登录信息已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(HdbApplication.isLogin);
        assertNull(SharePreferenceUtils.getAccessToken(main));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        // The login page it opens carries the tomain extra.
        assertEquals("tomain", next.getStringExtra("tomain"));

        LoginPageActivity page = start(LoginPageActivity.class, next);
        // After logging in with that extra, the page starts the main screen on tab 0.
        login(page, "13900040003");
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("tabSelection", -1));
    }

    @Test
    public void expiredSessionOnHomeClearsLoginAndStays() {
        storeLogin("13900040004", "another-unknown-token");
        // On the default tab, the unknown token is cleared but the screen stays and starts
        // nothing.
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(TestApp.waitUntil(() -> SharePreferenceUtils.getAccessToken(main) == null, 5000));
        TestApp.settle(300);
        assertFalse(HdbApplication.isLogin);
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void settingsShowVersionAboutUsAndLogoutEndsTheSession() throws Exception {
        LoginPageActivity page = start(LoginPageActivity.class, null);
        login(page, "13900040005");
        String token = SharePreferenceUtils.getAccessToken(page);
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabSelection", 1));
        // The personal tab's right menu button opens settings.
        main.getSupportFragmentManager().findFragmentByTag("personalfragment").getView()
                .findViewById(R.id.right_menu).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = start(SettingActivity.class, request);

        // The version text is the xiwanglife label followed by 1.0.
        assertEquals(settings.getString(R.string.xiwanglife) + "1.0",
                ((TextView) settings.findViewById(R.id.version_value)).getText().toString());
        settings.findViewById(R.id.about_us_layout).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HdbEnvironment.getProperty("service.aboutus.url"), web.getStringExtra("targetURL"));

        String site = HdbEnvironment.getProperty("service.url");
        // A token cookie is set on the service site so the test can check that logout removes it.
        CookieManager.getInstance().setCookie(site, "token=" + token);
        settings.findViewById(R.id.logout_button).performClick();
        assertTrue(TestApp.waitUntil(settings::isFinishing, 5000));
        assertFalse(HdbApplication.isLogin);
        assertNull(SharePreferenceUtils.getAccessToken(settings));
        assertNull(CookieManager.getInstance().getCookie(site));
        // Calls the points endpoint directly with the old token and checks the code field the
        // server answers.
        assertEquals(40404, codeOfPointsCall(token));
        // Logout finishes settings with result 300, which takes the main screen to the mall tab.
        assertEquals(300, shadowOf(settings).getResultCode());
        shadowOf(main).receiveResult(request, 300, shadowOf(settings).getResultIntent());
        TestApp.settle(300);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }

    @Test
    public void fiveHeaderTapsOpenEnvironmentSwitchWhichRestartsHome() throws Exception {
        LoginPageActivity page = start(LoginPageActivity.class, null);
        // Four taps open nothing; the fifth opens the environment switch and finishes the login
        // page.
        for (int i = 0; i < 4; i++) {
            page.findViewById(R.id.right_menu).performClick();
        }
        assertNull(shadowOf(page).getNextStartedActivity());
        page.findViewById(R.id.right_menu).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(URLSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        URLSettingsActivity switcher = start(URLSettingsActivity.class, next);
        // A stale service.url is written into the static properties so the check below shows that
        // choosing UAT reloads the values instead of keeping the old one.
        Field field = HdbEnvironment.class.getDeclaredField("properties");
        field.setAccessible(true);
        ((Properties) field.get(null)).setProperty("service.url", "http://stale.example/");
        ((RadioButton) switcher.findViewById(R.id.radio_uat)).setChecked(true);
        switcher.findViewById(R.id.button).performClick();
        // The expected value is read from the same uat properties resource on the classpath.
        Properties uat = new Properties();
        InputStream in = HdbEnvironment.class.getResourceAsStream("/config/env/uat.properties");
        uat.load(in);
        in.close();
        assertEquals(uat.getProperty("service.url"), HdbEnvironment.getProperty("service.url"));
        // Applying the choice restarts the main screen, which opens on the mall tab.
        Intent restart = shadowOf(switcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(switcher.isFinishing());
        MainActivity main = start(MainActivity.class, restart);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("mallfragment"));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through resume, and the short settle lets its first posted
        // work finish before the test reads it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        TestApp.settle(300);
        return controller.get();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Logs in on the page with the code the stand-in sent and waits until the page closes. */
    private void login(LoginPageActivity page, String mobile) {
        type(page, R.id.login_usernum, mobile);
        page.findViewById(R.id.login_smscode).performClick();
        assertTrue(TestApp.waitUntil(() -> server.lastSmsCode(mobile) != null, 5000));
        type(page, R.id.login_userpsd, server.lastSmsCode(mobile));
        page.findViewById(R.id.login_start).performClick();
        assertTrue(closesAfterLogin(page));
    }

    /** Waits for the stored token, then lets the page's short closing delay pass. */
    private static boolean closesAfterLogin(LoginPageActivity page) {
        assertTrue(TestApp.waitUntil(() -> SharePreferenceUtils.getAccessToken(page) != null, 5000));
        // Advancing the main looper by 500 ms runs the page's delayed finish, so isFinishing
        // reflects it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return page.isFinishing();
    }

    private static void storeLogin(String mobile, String token) {
        Context app = RuntimeEnvironment.getApplication();
        // Saves the mobile number and token the way a login does and sets the static flag, so
        // screens act as if a user is logged in.
        SharePreferenceUtils.setAccessToken(app, mobile, token);
        HdbApplication.isLogin = true;
    }

    private static int codeOfPointsCall(String token) throws Exception {
        // Sends the token in the X-Auth-Token header to the server's base URL.
        HttpURLConnection http = (HttpURLConnection) new URL(StandInServer.BASE_URL + "hdb/uc/accounts/points")
                .openConnection();
        http.setRequestProperty("X-Auth-Token", token);
        // The \A delimiter makes the scanner return the whole body as one token, which is then
        // parsed as JSON to read its code.
        Scanner body = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
        String json = body.next();
        body.close();
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("code").getAsInt();
    }
}
