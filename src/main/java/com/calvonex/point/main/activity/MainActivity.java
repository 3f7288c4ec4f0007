/*
 * Hosts two bottom tabs, a mall fragment and a user-center fragment, swapped into R.id.content by
 * switchTab. onCreate loads the user name, asks for fine location, logs the launch, builds the
 * views, opens the tab from the tabSelection extra and starts a version check. MainVersionCallback
 * stores the reply in versionModel and calls showUpdateDialog, whose buttons read that same field
 * in onClick. Results from LoginPageActivity and other screens return through onActivityResult and
 * onNewIntent, both ending in switchTab.
 */
package com.calvonex.point.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.checkversion.VersionModel;
import com.calvonex.point.checkversion.VersionRequest;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.ImageSizeUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.ScreenUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.HDWindow;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.mall.activity.fragment.MallHomeFragment;
import com.calvonex.point.personal.activity.fragment.UserCenterFragment;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Tab indexes used by switchTab and carried in the tomaintab and tabSelection extras; 0 is
     * also the default when an extra is absent.
     */
    private static final int MALL_PAGE_TAG = 0;
    private static final int PERSONAL_PAGE_TAG = 1;
    private int currentTab;
    private View mallLayout;
    private View personalLayout;
    private ImageView homeImage;
    private ImageView personalImage;
    private TextView homeTitle;
    private TextView personalTitle;
    private MallHomeFragment mallFragment;
    private UserCenterFragment personalFragment;
    private FragmentManager fragmentManager;
    private int tabSelection;

    /**
     * Built only when showUpdateDialog finds a newer build; the two update buttons live inside it
     * and dismiss it.
     */
    private HDWindow updateDialog;
    private TextView versionInfo;
    /**
     * Package-visible so MainVersionCallback can store the check result here before
     * showUpdateDialog runs; null until that reply arrives.
     */
    VersionModel versionModel;
    /**
     * Set in onCreate, empty rather than null, and passed to every analytics event.
     */
    private String userName;

    /**
     * One map reused for every tab-click event; each click overwrites the PageObject key before
     * logging.
     */
    private Map<String, String> logParams = new HashMap<String, String>();

    public String curFragmentTag = ""; //当前的Fragment的Tag

    public MainActivity() {
        currentTab = 0;
    }

    /**
     * Highlights the chosen tab and shows its fragment, creating each fragment once and keeping it
     * for later switches. resetTabIcons runs first so only the selected tab stays highlighted. The
     * replace is skipped when the fragment is already added, so tapping the current tab does not
     * rebuild it, though an empty transaction is still committed. Any index other than 0 or 1
     * leaves both tabs plain and the content unchanged.
     */
    @SuppressLint("NewApi")
    private void switchTab(int index) {
        currentTab = index;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        resetTabIcons();
        switch (index) {
            case MALL_PAGE_TAG:
                homeImage.setImageResource(R.drawable.main_tabicon_home_pre);
                homeTitle.setTextColor(getResources().getColor(R.color.k2));
                if (mallFragment == null) {
                    mallFragment = new MallHomeFragment();
                }
                if (!mallFragment.isAdded()) {
                    ft.replace(R.id.content, mallFragment, "mallfragment");
                }
                break;
            case PERSONAL_PAGE_TAG:
                personalImage.setImageResource(R.drawable.main_tabicon_me_pre);
                personalTitle.setTextColor(getResources().getColor(R.color.k2));
                if (personalFragment == null) {
                    personalFragment = new UserCenterFragment();
                }
                if (!personalFragment.isAdded()) {
                    ft.replace(R.id.content, personalFragment, "personalfragment");
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    void showUpdateDialog(VersionModel model) {
        String versionName;
        int versionCode;
        try {
            PackageInfo packageInfo =
                    this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Latest and minimum codes and a non-empty appUrl must all be present, and latest must
        // exceed the installed code; equal codes show nothing. appUrl comes from versionModel,
        // which MainVersionCallback has just set to this model.
        if (null != model && null != model.getLatestVersionCode()
                && model.getMinSupportedVersionCode() != null && versionModel.getAppUrl() != null
                && model.getLatestVersionCode() > versionCode && !versionModel.getAppUrl().isEmpty()) {
            updateDialog = new HDWindow(this);
            View contentView = View.inflate(this, R.layout.version_check_dialog_layout, null);
            Button cancelBtn = (Button) contentView.findViewById(R.id.btn_not_update);
            Button updateBtn = (Button) contentView.findViewById(R.id.btn_update);
            cancelBtn.setOnClickListener(this);
            updateBtn.setOnClickListener(this);
            // Example: installed 5, latest 7, minimum 6 hides btn_not_update, leaving only
            // btn_update; a minimum of 5 or lower keeps both, since the test is strictly greater.
            if (model.getMinSupportedVersionCode() > versionCode) {
                cancelBtn.setVisibility(View.GONE);
            } else {
                cancelBtn.setVisibility(View.VISIBLE);
            }
            versionInfo = (TextView) contentView.findViewById(R.id.version_info);
            // Built from string resources and both version names; a null server message is
            // appended as the text null by string concatenation.
            String message = getResources().getString(R.string.version_update_now) + versionName
                    + ", " + getResources().getString(R.string.version_update_found)
                    + model.getLatestVersionName() + "\n"
                    + getResources().getString(R.string.update_message) + "\n" + model.getMessage();
            versionInfo.setText(message);

            updateDialog.setContentView(contentView);
            // Four fifths of the screen width by half its height, with integer division: a 1080 px
            // width gives 864.
            updateDialog.setSize((ScreenUtils.getScreenWidth(this) * 4) / 5,
                    ScreenUtils.getScreenHeight(this) / 2);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
        }
    }

    /**
     * Sends an empty VersionRequest; MainVersionCallback handles the reply later and gets this
     * activity both as its target and as its Context.
     */
    private void checkVersion() {
        // 版本检测
        ServiceFactory.getCheckVersionService().checkVersion(new VersionRequest(),
                new MainVersionCallback(this, this));
    }

    /**
     * Must run after setContentView and before switchTab, which uses these views; both tab taps go
     * to onClick.
     */
    private void initViews() {
        mallLayout = findViewById(R.id.mall_layout);
        personalLayout = findViewById(R.id.personal_layout);
        homeImage = (ImageView) findViewById(R.id.main_home_image);
        personalImage = (ImageView) findViewById(R.id.main_personal_image);
        homeTitle = (TextView) findViewById(R.id.main_home_title);
        personalTitle = (TextView) findViewById(R.id.main_personal_title);
        mallLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    /**
     * Returns both tabs to their plain icons and k4 text so switchTab can then highlight one.
     */
    private void resetTabIcons() {
        homeImage.setImageDrawable(this.getResources().getDrawable(R.drawable.main_tabicon_home));
        personalImage.setImageDrawable(this.getResources().getDrawable(R.drawable.main_tabicon_me));
        homeTitle.setTextColor(getResources().getColor(R.color.k4));
        personalTitle.setTextColor(getResources().getColor(R.color.k4));
    }

    // 定位权限
    void requestLocationPermission() {
        // Runtime permission requests apply from API 23; below that nothing is asked. Request code
        // 102 is matched again in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission =
                    ActivityCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            }
        }
    }

    // The dialog shows only once location is denied with no rationale left to show, not on first run.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length test; only
        // index 0 is read because a single permission was requested.
        if (requestCode == 102 && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            boolean showReq =
                    ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showReq) {
                showLocationDialog();
            }
        }
    }

    // 显示定位权限弹框
    void showLocationDialog() {
        // Its only button finishes MainActivity through ExitDialogListener, so refusing location
        // ends this screen.
        new AlertDialog.Builder(MainActivity.this).setTitle("提示")
                .setMessage("无法获取地理位置信息，请检查是否已经打开地理位置权限。")
                .setNegativeButton("确定", new ExitDialogListener(this)).create().show();
    }

    /**
     * Every touch on the window is first offered to mallFragment.onHeaderTouch while that fragment
     * is added; only the result of normal dispatch decides whether the event is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mallFragment != null && mallFragment.isAdded()) {
            mallFragment.onHeaderTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getTabHeight() {
        return ImageSizeUtils.getViewHeight(personalLayout);
    }



    /**
     * Turns result codes from child screens into a tab switch. For IntentRequest100, which onClick
     * uses when opening LoginPageActivity, IntentResult200 goes to the tab in tomaintab and
     * IntentResult201 to the mall; any other code falls through to the general table below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("activity", "ddd");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.IntentRequest100) {
            if (resultCode == AppConstants.IntentResult200) {
                int tab = data.getIntExtra("tomaintab", 0);
                switchTab(tab);
                return;
            } else if (resultCode == AppConstants.IntentResult201) {
                switchTab(MALL_PAGE_TAG);
                return;
            }
        }
        // For any request, IntentResult200 and IntentResult300 take the tab from tomaintab
        // (default 0), IntentResult201 forces the mall and IntentResult301 the personal tab; other
        // codes leave the tab as it is.
        if (resultCode == AppConstants.IntentResult200) {
            int tab = data.getIntExtra("tomaintab", 0);
            switchTab(tab); // 1是我的
        } else if (resultCode == AppConstants.IntentResult201) {
            switchTab(MALL_PAGE_TAG);
        } else if (resultCode == AppConstants.IntentResult300) {
            int tab = data.getIntExtra("tomaintab", 0);
            switchTab(tab);
        } else if (resultCode == AppConstants.IntentResult301) {
            switchTab(PERSONAL_PAGE_TAG);
        }
    }

    /**
     * Mall tap logs a Click.Bar event and switches tabs. Personal tap requires
     * HdbApplication.isLogin; otherwise it opens LoginPageActivity for a result, and the tab
     * changes later in onActivityResult.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mall_layout:
                logParams.put("PageObject", "Home");
                LogAgentUtils.onEventWithParam(this, userName, "Click.Bar", logParams);
                switchTab(MALL_PAGE_TAG);
                break;
            case R.id.personal_layout:
                if (!HdbApplication.isLogin) {
                    Intent intent = new Intent(this, LoginPageActivity.class);
                    intent.putExtra("tologinpage", PERSONAL_PAGE_TAG);
                    startActivityForResult(intent, AppConstants.IntentRequest100);
                    return;
                } else {
                    logParams.put("PageObject", "UserCenter");
                    LogAgentUtils.onEventWithParam(this, userName, "Click.Bar",
                            logParams);
                    switchTab(PERSONAL_PAGE_TAG);
                }
                break;
            case R.id.btn_not_update:
                updateDialog.dismiss();
                break;
            case R.id.btn_update:
                // The dialog is dismissed whether or not URLRedirect ran, so an empty appUrl just
                // closes it.
                if (versionModel.getAppUrl() != null && !versionModel.getAppUrl().isEmpty()) {
                    URLRedirect.redirect(this, versionModel.getAppUrl());
                }
                updateDialog.dismiss();
                break;
        }
    }

    /**
     * Order matters: userName must be loaded before launchApp logs it, setContentView must precede
     * initViews, and the fragment manager and views must exist before switchTab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userName = SharePreferenceUtils.getUserName(this);
        userName = (null != userName) ? userName : "";
        requestLocationPermission();
        LogAgentUtils.launchApp(this, userName);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
        HdbApplication.getInstance().addActivity(this);

        fragmentManager = getSupportFragmentManager();
        initViews();
        // Defaults to 0, the mall tab, so a launcher that sends only tomaintab, such as
        // EnvSwitchClickListener, lands on the mall.
        tabSelection = getIntent().getIntExtra("tabSelection", 0);
        switchTab(tabSelection);
        checkVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("activity", "ddd");
    }

    /**
     * Only a tomaintab of 0 switches, to the mall tab; a missing extra gives -1 and 1 is ignored,
     * so this path cannot open the personal tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tab = intent.getIntExtra("tomaintab", -1);
        if (tab == MALL_PAGE_TAG) {
            switchTab(tab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("activity", "ddd");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
