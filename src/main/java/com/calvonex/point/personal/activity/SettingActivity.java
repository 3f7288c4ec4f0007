/*
 * Runs the settings screen: a version label, a fixed service phone and mail, an about-us entry and
 * a logout button. Tapping logout sends a logout request with the stored access token to the login
 * service, and SettingLogoutCallback handles the reply. logout() clears login state, cookies and
 * stored login data, then returns IntentResult300 with tab 0 and closes. Back returns
 * IntentResult301 with the tab taken from the 'tosettingpage' extra. Both results reuse the
 * launching intent read in onCreate, and outside PROD five info taps open URL settings.
 */
package com.calvonex.point.personal.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.HdbEnvironment;
import com.calvonex.point.common.HdbEnvironment.EnvEnum;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.remote.request.LogoutRequest;
import com.calvonex.point.main.activity.URLSettingsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设置主界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionView;

    /**
     * The launching intent, which logout and onBackPressed reuse as the result intent; it is null
     * until onCreate sets it.
     */
    private Intent intent;

    private Button logoutButton;

    /**
     * Holds -1 when the 'tosettingpage' extra is missing, and that value is then passed back as
     * the tab on back press.
     */
    private int settingPage;// 标示是从来自哪个界面的按钮
    private RelativeLayout aboutUsLayout;// 关于我们
    private TextView servicePhoneView;// 服务热线
    private TextView serviceMailView;// 服务邮箱

    /**
     * Statistics parameters sent with the quit event; the 'PageObject' entry is filled in onCreate
     * from the page title.
     */
    private Map<String, String> statParams = new HashMap<String, String>();

    private void initViews() {
        RelativeLayout layoutTopContainer = (RelativeLayout) findViewById(R.id.layout_view_top);
        layoutTopContainer.setBackgroundResource(R.color.white);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
        // 关于我们跳转
        aboutUsLayout.setOnClickListener(this);
        servicePhoneView = (TextView) findViewById(R.id.service_phone);
        servicePhoneView.setText("400-000-0000");
        serviceMailView = (TextView) findViewById(R.id.service_mail);
        serviceMailView.setText("support@service.example");

        // The version is looked up through the package manager, and a failed lookup is only
        // logged, leaving packageInfo null.
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = getPackageManager();
            packageInfo =
                    packageManager.getPackageInfo(getApplication()
                            .getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("version", "versionName not found");
        }
        versionView = (TextView) findViewById(R.id.version_value);
        // Without package info the label shows only the app name string; otherwise it shows that
        // name followed by versionName.
        if (packageInfo == null) {
            versionView.setText(getResources().getString(R.string.xiwanglife));
        } else {
            versionView.setText(getResources().getString(R.string.xiwanglife)
                    + packageInfo.versionName);
        }

        logoutButton = (Button) findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);
    }

    /**
     * Package-private and final, so SettingLogoutCallback in this package can reach it; it makes
     * no network call itself.
     */
    final void logout() {
        // 更改登陆状态
        HdbApplication.isLogin = false;
        // 清除sharedpreference中登陆界面数据
        SharePreferenceUtils.clearLoginInfo(this);
        // 清除登陆缓存数据
        CookieSyncManager.createInstance(this);
        // createInstance above must run before CookieSyncManager.getInstance below, and sync then
        // writes the cleared cookies out.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // 设置跳转到主界面
        intent.putExtra("tomaintab", 0);
        // 返回结果并结束设置界面
        setResult(AppConstants.IntentResult300, intent);
        // The result is set before finish so the calling screen receives it.
        finish();
    }

    /**
     * url链接设置
     */
    @Override
    public void info(View view) {
        // Counts taps in every environment except PROD. The fifth tap opens URLSettingsActivity,
        // resets the count to 0 and closes this screen; in PROD taps are ignored.
        EnvEnum env = HdbEnvironment.loadTargetEnv();
        if (env != EnvEnum.PROD) {
            clickCount++;
            Log.d("tester", "info times = " + clickCount);
            if (clickCount >= 5) {
                startActivity(new Intent(this, URLSettingsActivity.class));
                clickCount = 0;
                this.finish();
            }
        }
    }

    /**
     * Kept across info taps only for the life of this activity instance.
     */
    private int clickCount = 0;

    @Override
    public void onBackPressed() {
        Log.d("activity", "ddd");
        // The result is set before super.onBackPressed, so it is in place when the screen closes.
        intent.putExtra("tomaintab", settingPage);
        setResult(AppConstants.IntentResult301, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity", "ddd");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.logout_button:
            // 退出
            LogAgentUtils.onEventWithParam(this,
                    SharePreferenceUtils.getUserName(this),
                    "Click.Quit", statParams);
            // Only the server request is sent here; clearing local login state is done by
            // logout().
            String accessToken = SharePreferenceUtils.getAccessToken(this);
            LogoutRequest logoutRequest = new LogoutRequest(accessToken);
            ServiceFactory.getLoginService().logout(
                    logoutRequest, new SettingLogoutCallback(this, this));
            break;
        case R.id.about_us_layout:
            // The title is appended after '&', joining any query already present in the internal
            // address built from URLConfig.
            URLRedirect.redirect(
                    SettingActivity.this,
                    URLRedirect.getInternalHttpURL(URLConfig
                            .getServiceAboutUsURL()) + "&title=关于我们");
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageTitle("Settings");
        // Placed after setPageTitle so the stat parameter takes the title just set.
        statParams.put("PageObject", getPageTitle());
        super.onCreate(savedInstanceState);

        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.personal_activity_setting);

        // Kept for logout and back press, which hand it back as the result.
        intent = getIntent();
        settingPage = intent.getIntExtra("tosettingpage", -1);

        // 初始化设置信息
        HdbApplication.getInstance().addActivity(this);
        // Runs after setContentView, because initViews looks up views in that layout.
        initViews();
    }

}
