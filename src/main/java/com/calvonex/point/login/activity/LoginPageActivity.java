/*
 * Login screen where the user enters a phone number, requests an SMS code and submits both to the
 * login service. The activity holds the shared state, including validity flags, the submit guard,
 * the countdown with its timer task, saved layout params and measured heights. The package's
 * listeners, watchers and callbacks read and write these fields directly. onCreate runs initViews
 * before creating the handler and keyboard listeners, which use those views and saved params. A
 * successful login finishes the screen after a delay, either returning a result to the caller or
 * opening the home page.
 */
package com.calvonex.point.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.HdbEnvironment;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.login.remote.request.LoginRequest;
import com.calvonex.point.login.remote.request.SmscodeRequest;
import com.calvonex.point.main.activity.URLSettingsActivity;

import java.util.Timer;
import java.util.TimerTask;

public class LoginPageActivity extends BaseActivity {

  /**
   * Launching intent, reused as the result intent so the tab index goes back to the caller.
   */
  Intent intent;


  /**
   * Minimum change in root height, in pixels, that counts as the keyboard opening or closing.
   */
  int keyboardThreshold;
  /**
   * Original layout params of the bottom bar and input block, captured before any keyboard
   * adjustment so LayoutChangeListener can restore them.
   */
  RelativeLayout.LayoutParams bottomParams;
  RelativeLayout.LayoutParams edtParams;
  String accessToken;

  Button loginButton;
  TextView smscodeButton;

  EditText phoneEdit;
  EditText codeEdit;

  private TextView servicesText;//服务条款

  boolean phoneValid;
  boolean codeValid;
  /**
   * Tab index received as tologinpage and returned as tomaintab in the result.
   */
  int mainTab;
  /**
   * Value of the tomain extra: when null, a result is returned to the caller; when equal to
   * tomain, the home page is opened (see RedirectRunnable).
   */
  String redirectTarget;//重定向地址

  @Override
  public void onBackPressed() {
    // Back reports result code IntentResult201 with the tab index, while a successful login uses
    // IntentResult200.
    intent.putExtra("tomaintab", mainTab);
    setResult(AppConstants.IntentResult201, intent);
    super.onBackPressed();
  }

  /**
   * One Timer per activity runs each CountdownTask on the Timer's background thread, which is why
   * run hands the tick to the UI thread.
   */
  Timer timer = new Timer();
  Handler handler;
  CountdownTask countdownTask;
  /**
   * A cancelled TimerTask cannot be scheduled again, so SmscodeResultCallback creates a fresh
   * instance for each successful code request.
   */
  final class CountdownTask extends TimerTask{
    final LoginPageActivity activity = LoginPageActivity.this;

    @Override
    public void run() {
      runOnUiThread(new CountdownRunnable(this));
    }
  }

  /**
   * Posts RedirectRunnable to a handler on the calling thread after delay milliseconds;
   * LoginResultCallback calls this with 500 after its success toast.
   */
  void finishDelayed(int delay) {
    new Handler().postDelayed(new RedirectRunnable(this), delay);
  }

  int contentHeight;
  int totalHeight;
  boolean canSubmit = true;

  /**
   * Arguments are passed to LoginRequest as code then phone, and the answer arrives in
   * loginCallback.
   */
  final void login(String code, String phone) {
    LoginRequest loginRequest = new LoginRequest(code, phone);
    ServiceFactory.getLoginService().login(loginRequest, loginCallback);
  }

  final void sendSmscode(String phone) {
    SmscodeRequest smscodeRequest = new SmscodeRequest(phone);
    ServiceFactory.getLoginService().sendSmscode(smscodeRequest, smscodeCallback);
  }

  /**
   * Latest phone field text, set by PhoneTextWatcher on every change.
   */
  CharSequence lastInput;

  /**
   * Each callback receives the activity twice: once as its owner and once as the Context for the
   * base callback class.
   */
  private com.calvonex.point.login.remote.callback.SmscodeCallback smscodeCallback
      = new SmscodeResultCallback(this, this);

  private com.calvonex.point.login.remote.callback.LoginCallback loginCallback
      = new LoginResultCallback(this, this);

  private void initViews() {
    TextView topTitle = (TextView) findViewById(R.id.top_title);
    ImageView leftBack = (ImageView) findViewById(R.id.back);
    ImageView searchBtn = (ImageView) findViewById(R.id.right_menu);
    smscodeButton = (TextView) findViewById(R.id.login_smscode);
    loginButton = (Button) findViewById(R.id.login_start);
    phoneEdit = (EditText) findViewById(R.id.login_usernum);
    codeEdit = (EditText) findViewById(R.id.login_userpsd);

    servicesText = (TextView) findViewById(R.id.txt_services);
    servicesText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    servicesText.setOnClickListener(new ServiceRuleClickListener(this));
    GradientDrawable gd = new GradientDrawable();
    gd.setShape(GradientDrawable.RECTANGLE);// 设置形状为矩形
    gd.setStroke(2, getResources().getColor(R.color.k14));
    gd.setColor(getResources().getColor(R.color.white));
    gd.setCornerRadius(DensityUtils.dpToPx(1));
    smscodeButton.setBackgroundDrawable(gd);
    // The login button starts with the disabled color until both watchers report valid input.
    loginButton.setTextColor(Integer.MAX_VALUE);

    phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
    codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    smscodeButton.setOnClickListener(new SmscodeClickListener(this));
    loginButton.setOnClickListener(new LoginClickListener(this));
  }

  /**
   * Seconds left before another SMS code can be requested; CountdownRunnable lowers this and
   * resets it to 60.
   */
  int countdown = 60;

  private int infoClickCount = 0;

  @Override
  public void info(View v) {
    if (HdbEnvironment.loadTargetEnv() != HdbEnvironment.EnvEnum.PROD) {
      infoClickCount++;
      Log.d("wangwu", "info times = " + infoClickCount);
      if (infoClickCount >= 5) {
        Intent intent = new Intent(this, URLSettingsActivity.class);
        startActivity(intent);
        infoClickCount = 0;
        this.finish();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setPageTitle("UserLogin");
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.login_activity_loginpage);
    intent = getIntent();
    mainTab = intent.getIntExtra("tologinpage", 0);
    redirectTarget = intent.getStringExtra("tomain");

    HdbApplication.getInstance().addActivity(this);
    initViews();
    handler = new LoginHandler(this);

    final View linearBottom = findViewById(R.id.linear_bottom);
    final View loginContent = findViewById(R.id.login_content);
    final View linearEdt = findViewById(R.id.linear_edt);
    // These params are read before any listener runs, so they hold the layout-file values that
    // LayoutChangeListener later restores.
    bottomParams = (RelativeLayout.LayoutParams) linearBottom.getLayoutParams();
    keyboardThreshold = (getWindowManager().getDefaultDisplay().getHeight()) / 4; //阈值设置为屏幕高度的1/4
    edtParams = (RelativeLayout.LayoutParams) linearEdt.getLayoutParams();

    loginContent.getViewTreeObserver().addOnGlobalLayoutListener(
        new KeyboardLayoutListener(this, linearBottom, linearEdt, loginContent));

    // The listener is attached to the root, whose bottom edge LayoutChangeListener compares
    // between layouts.
    findViewById(R.id.login_root)
        .addOnLayoutChangeListener(new LayoutChangeListener(this, linearBottom, linearEdt,
            loginContent));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    loginButton.setEnabled(true);
    // Cancelling the task stops further ticks from touching this activity's views after
    // destruction.
    if(countdownTask!=null) {
      countdownTask.cancel();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d("Code","code = ");
  }

  @Override
  protected void onStart() {
    super.onStart();
    Log.d("Code","code = ");
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
