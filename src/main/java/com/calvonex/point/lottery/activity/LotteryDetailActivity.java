/*
 * Shows one lottery activity and lets a logged-in user buy entries in it. onCreate reads the
 * lottery id from the intent, builds the views and the order popup, then fires the
 * activity-detail, server-time and bet-count requests. Callback objects hold this activity and
 * fill the shared fields lotteryDetail, itemDetail and serverTime. refreshUi does nothing until
 * all three are set, so it can run after each reply in any order. The order button opens a popup
 * that resets the quantity to 1 and fetches the user's points. updatePriceView keeps the total,
 * the warning and the buttons in step with the quantity, and the confirm button posts the order.
 */
package com.calvonex.point.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.KeyboardUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.TimeCountdownView;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.lottery.activity.adapter.BannerPagerAdapter;
import com.calvonex.point.lottery.remote.callback.CreateLotteryOrderCallback;
import com.calvonex.point.lottery.remote.callback.LotteryActivityDetailCallback;
import com.calvonex.point.lottery.remote.callback.ServerTimeCallback;
import com.calvonex.point.lottery.remote.request.CreateLotteryOrderRequest;
import com.calvonex.point.lottery.remote.request.LotteryActivityDetailRequest;
import com.calvonex.point.lottery.remote.request.LotteryBetNumRequest;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityDetailModel;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;
import com.calvonex.point.mall.remote.response.model.ItemDetailModel;
import com.calvonex.point.mall.remote.response.model.ItemImageModel;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.request.PointRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 抽奖活动详情页面
 */
public class LotteryDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView; //页面标题
	private ScrollView contentScrollView; //页面中的滚动视图
	
	private TimeCountdownView countdownView; //倒计时显示区域
	private ViewPager detailViewPager; //滚动图片视图区域
	private LinearLayout tipViewGroup; //图片页码指示圆点区域
	/**
	 * Rebuilt on each updateCountdownAndImages call with one dot per pager image, so dot i matches
	 * page i.
	 */
	List<ImageView> dotViews = new ArrayList<ImageView>(); //滚动图片圆点圆点元素列表
	
	private TextView titleText; //活动标题显示区域
	private TextView entryPointsText; //所需积分数量
	private TextView drawTimeText; //开奖时间
	TextView entrantCountText; //参与者计数
	TextView entrantUnitText; //参与者计数单位，关闭时显示
	
	private WebView contentWebView; //介绍内容html显示区域
	
	private Button orderButton; //参与抽奖按钮
	
	private View popupCover;  //参与购买确认页面容器的遮蔽层
	RelativeLayout popupLayout; //参与购买确认页面容器
	private TextView pointNeededText; //积分需求总量
	private Button confirmOrderButton; //确认购买按钮
	private TextView pointsNotEnoughText; //积分不足文本说明
	
	private ImageView reduceButton; //数量减少按钮
	private ImageView plusButton; //数量增加按钮
	EditText orderNumEdit; //购买数量输入框
	
	private TextView curPointsText; //当前用户当前积分显示
	private ImageButton closeOrderButton; //关闭购买页面按钮
	
	long lotteryId; //当前页面抽奖ID
	/**
	 * Starts at 0 until the points reply arrives. Any positive total then exceeds it, e.g. 1 × 10
	 * > 0, so the "not enough" text shows.
	 */
	Long currentPoints = 0L; //当前登录用户的积分余额
	/**
	 * This and the next two fields stay null until their replies arrive; refreshUi checks all
	 * three before touching them.
	 */
	LotteryActivityDetailModel lotteryDetail = null; //抽奖活动详情
	ItemDetailModel itemDetail = null; //抽奖活动对应的商品的详情
	Long serverTime = null; //服务器时间
	/**
	 * Holds PageObject, set in onCreate, and ParamObject, set to the lottery id when an order is
	 * confirmed.
	 */
	private Map<String, String> trackParams = new HashMap<String, String>(); //追踪分为输入参数
	
	/**
	 * Each callback below is built in a field initializer, before onCreate runs, and is handed
	 * this activity as both constructor arguments.
	 */
	CreateLotteryOrderCallback orderCreateCallback = new LotteryCreateOrderCallback(
			this, this); //抽奖订单创建回调
	LotteryActivityDetailCallback activityDetailCallback = new com.calvonex.point.lottery.activity.LotteryActivityDetailCallback(
			this, this); //抽奖活动详情回调
	private ServerTimeCallback serverTimeCallback = new LotteryDetailServerTimeCallback(
			this, this); //初始化服务器当前时间回调
	ResponseCallback<GetItemDetailResponse> itemDetailCallback = new LotteryItemDetailCallback(
			this, this); //商品详情回调

	private PointCallback pointCallback = new LotteryPointCallback(this,
			this); //当前用户积分余额查询回调

	/**
	 * 初始化抽奖详情页面元素
	 */
	private void initViews() {
		// title
		RelativeLayout title = (RelativeLayout) findViewById(R.id.layout_view_top);
		// The view IDs looked up from here on must exist in lottery_activity_detail, which
		// onCreate sets before calling initViews.
		title.setBackgroundColor(getResources().getColor(R.color.white));
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.lottery_detail_page_title);
		
		//show countdown view or closeTime Text
		countdownView = (TimeCountdownView) findViewById(R.id.time_countdown_view);
		// Label and time stay hidden until the data arrives; updateCountdownAndImages turns them
		// back on.
		countdownView.setLableVisable(false);
		countdownView.setTimeVisable(false);

		detailViewPager = (ViewPager) findViewById(R.id.lottery_detail_viewPager);

		tipViewGroup = (LinearLayout) findViewById(R.id.lottery_detail_tip_view_group);
		titleText = (TextView) findViewById(R.id.title);
		entryPointsText = (TextView) findViewById(R.id.entry_points);
		drawTimeText = (TextView) findViewById(R.id.draw_time);
		entrantCountText = (TextView) findViewById(R.id.entrant_count);
		entrantUnitText = (TextView) findViewById(R.id.entrant_unit);

		contentWebView = (WebView) findViewById(R.id.lottery_detail_txt_content);
		// JavaScript and UTF-8 apply to the description HTML that refreshUi later loads into this
		// view.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");

		orderButton = (Button) findViewById(R.id.lottery_order_button);
		orderButton.setOnClickListener(this);

		contentScrollView = (ScrollView) findViewById(R.id.content_scrollview);
		contentScrollView
				.setOnTouchListener(new LotteryDetailTouchListener(this));

		// content lottery order pop up
		initPopupViews();
	}
	
	/**
	 * 初始化点击参与抽奖能获得的订单确认页面
	 * 
	 */
	private void initPopupViews(){
		// content lottery order pop up
		popupCover = findViewById(R.id.popup_cover);
		popupCover.setOnClickListener(this);

		popupLayout = (RelativeLayout) findViewById(R.id.relative_pop);
		popupLayout.setOnClickListener(this);

		pointNeededText = (TextView) findViewById(R.id.point_need);
		confirmOrderButton = (Button) findViewById(R.id.confirm_order_button);
		confirmOrderButton.setOnClickListener(this);

		pointsNotEnoughText = (TextView) findViewById(R.id.points_not_enough);

		reduceButton = (ImageView) findViewById(R.id.order_num_reduce_btn);
		reduceButton.setOnClickListener(this);
		plusButton = (ImageView) findViewById(R.id.order_num_plus_btn);
		plusButton.setOnClickListener(this);

		orderNumEdit = (EditText) findViewById(R.id.order_num_value);
		// The text is set before the watcher is added on the next line, so this first value does
		// not reach the watcher.
		orderNumEdit.setText("1");
		orderNumEdit.addTextChangedListener(new LotteryNumberInputWatcher(this));

		curPointsText = (TextView) findViewById(R.id.cur_points);

		closeOrderButton = (ImageButton) findViewById(R.id.close_order_pop);
		closeOrderButton.setOnClickListener(this);
	}

	/**
	 * 加载页面需要展示的信息内容
	 * 
	 */
	private void loadData() {
		// The loading dialog stays up until refreshUi finds all three values present and dismisses
		// it.
		DialogUtils.show(this, DialogUtils.LOADING_DIALG);
		LotteryActivityDetailRequest request = new LotteryActivityDetailRequest();
		// The id is sent as a string, e.g. 42 becomes "42".
		request.setId("" + lotteryId);
		ServiceFactory.getLotteryRecordService().requestActivityDetail(request,
				activityDetailCallback);
		ServiceFactory.getLotteryRecordService().requestServerTime(
				serverTimeCallback, ServerTimeResponse.class);

		// The bet-count request takes a single id here; the list page passes the same request type
		// a comma-joined list of ids.
		LotteryBetNumRequest betNumRequest = new LotteryBetNumRequest(
				"" + lotteryId);
		ServiceFactory.getLotteryRecordService().requestBetNum(betNumRequest,
				new LotteryBetNumCallback(this, this));
	}

	/**
	 * 填充页面内容，刷新页面
	 * 
	 */
	final void refreshUi() {// 页面的标题和描述
		// Any missing piece means another reply is still pending, so the method returns and the
		// dialog stays up.
		if (lotteryDetail == null || itemDetail == null || serverTime == null) {
			return;
		}
		DialogUtils.dismiss();
		Log.d("devtag", "start refresh ui page");

		// 设置倒计时
		updateCountdownAndImages();

		// 设置名称
		titleText.setText(lotteryDetail.getTitle());
		// 设置所需积分
		entryPointsText.setText("" + lotteryDetail.getEntryPoint());
		// 设置描述
		contentWebView.loadDataWithBaseURL(null, lotteryDetail.getDescription(), "text/html", "UTF-8", null);
		// 设置开奖时间文字
		drawTimeText
				.setText(DateUtils.formatSlashDate(lotteryDetail.getDrawTime())
						+ " " + getResources().getString(R.string.draw_lottery));

		// 设置抽奖按钮样式
		orderButton.setBackgroundResource(R.drawable.start_order_btn_background_unclickable);
		// The button starts disabled; only status 2 enables it. Status 1 also hides the entrant
		// count, and any other status leaves the count shown with the button off.
		orderButton.setClickable(false);
		// 根据不同时期来设置参与人次
		switch (lotteryDetail.getStatus()) {
		case 1:
			entrantUnitText.setVisibility(View.GONE);
			entrantCountText.setVisibility(View.GONE);
			break; // 未开始
		case 2: 
			orderButton.setBackgroundResource(R.drawable.start_order_btn_background_clickable);
			orderButton.setClickable(true);
			break; // 正在进行中
		default:
			break; // 结束
		}
	}

	/**
	 * 更新倒计时tab
	 * 
	 */
	private void updateCountdownAndImages() {
		// 设置倒计时文字及显示
		countdownView.setLableVisable(true);
		countdownView.setTimeVisable(true);
		switch (lotteryDetail.getStatus()) {
		// Status 1 counts down to the start and 2 to the end, each as the difference from the
		// server's time. For example, start 1,060,000 and server 1,000,000 give 60,000, counted in
		// steps of 1000.
		case 1:
			countdownView.startCountdown(
					lotteryDetail.getStartTime() - serverTime,
					1000L); // 计算倒计时时间并启动
			countdownView.setLable(R.string.time_lable_until_start); // 设置倒计时标题
			countdownView.setDisabledStyle(); // 设置倒计时标题style
			break; // 还没开始显示未开始剩余时间
		case 2: 
			countdownView.startCountdown(
					lotteryDetail.getEndTime() - serverTime,
					1000L); // 计算倒计时时间并启动
			countdownView.setLable(R.string.time_lable_until_end); // 设置倒计时结束标题
			countdownView.setEnabledStyle(); // 设置倒计时style
			break; // 正在进行显示剩余时间
		default:
			// For any other status no countdown starts; only the close label shows, in a smaller
			// size.
			countdownView.setLable(R.string.time_lable_close);
			countdownView.setTimeVisable(false);
			countdownView.setLableSize(12); // already close
			break;
		}
		
		//整理并显示抽奖活动的图片，一图多图都可显示
		List<ItemImageModel> itemImages = itemDetail.getItemImages();
		List<String> imageUrls = new ArrayList<String>();
		for (int i = 0; i < itemImages.size(); i++){
			imageUrls.add(itemImages.get(i).getImageBaseUrl());
		}
		// With several images the first is dropped, e.g. 3 images give 2 pages. A single image is
		// kept, and an empty list gives an empty pager.
		if (imageUrls.size() > 1){
			imageUrls.remove(0); //多于一张图时，移去第一张图
		}
		detailViewPager.setAdapter(new BannerPagerAdapter(imageUrls, this,
				getDisplayOptions()));
		
		// Old dots are cleared first so that a repeated call does not stack a second set.
		tipViewGroup.removeAllViews();//重设底部圆圈指示
		dotViews.clear();
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView iv = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 17;
			params.leftMargin = 17;
			iv.setLayoutParams(params);
			// The first dot gets the other drawable, matching page 0, which the pager shows first.
			if (i == 0) {
				iv.setImageResource(R.drawable.dot1);
			} else {
				iv.setImageResource(R.drawable.dot2);
			}
			dotViews.add(iv);
			tipViewGroup.addView(dotViews.get(i));
		}
		
		//圆点数量不多于1个时，无需显示圆点，隐藏
		if (dotViews.size() <= 1){
			tipViewGroup.setVisibility(View.GONE);
		} else {
			tipViewGroup.setVisibility(View.VISIBLE);
		}
		detailViewPager.addOnPageChangeListener(new LotteryBannerPageListener(
				this));
	}

	/**
	 * 获取当前用户编辑输入的购买或参与的人次
	 * @return 用户编辑输入的购买或参与的人次
	 */
	final long getOrderNum() {
		// Empty text counts as 0, e.g. "" gives 0 and "12" gives 12.
		return (orderNumEdit.getText().toString() == null
				|| orderNumEdit.getText().toString().isEmpty() ? 0 : Long
				.parseLong(orderNumEdit.getText().toString()));
	}

	/**
	 * 弹出购买确认页面
	 * 
	 */
	private void showPopup() {
		// Guards against replaying the animation and resetting the quantity while the popup is
		// already open.
		if (popupCover.getVisibility() == View.VISIBLE) { // already showed,
															// return
			return;
		}

		popupCover.setVisibility(View.VISIBLE);
		popupLayout.setVisibility(View.VISIBLE);

		// Each opening starts from quantity 1; this change also reaches the text watcher added in
		// initPopupViews.
		orderNumEdit.setText("1"); // 订单数量初始化为1

		confirmOrderButton.setClickable(true); // set confirm order button for
												// enable
												// clickable

		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		popupLayout.startAnimation(loadAnimation); // play animation

		// Points are fetched on every opening so that pointCallback works with the current
		// balance.
		requestPoints();
	}

	/**
	 * 隐藏购买确认页面
	 * 
	 */
	final void hidePopup() {
		// Closing only happens when the popup is open, so the slide-out animation and keyboard
		// hiding do not repeat.
		if (popupCover.getVisibility() != View.VISIBLE) { // already hided, return
			return;
		}
		popupCover.setVisibility(View.GONE);
		// Confirm is disabled while hidden so it cannot fire an order off-screen.
		confirmOrderButton.setClickable(false); // set confirm order button for
												// disable clickable

		popupLayout.setVisibility(View.GONE);
		Animation loadAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_to_bottom);
		popupLayout.startAnimation(loadAnimation);
		KeyboardUtils.hideKeyboard(orderNumEdit, this);
	}

	/**
	 * 查询当前用户积分
	 * 
	 */
	private void requestPoints() {
		// The access token saved in shared preferences goes into the points request.
		String token = SharePreferenceUtils.getAccessToken(this);
		PointRequest request = new PointRequest(token);
		ServiceFactory.getPersonalPointService().loadPoints(request,
				pointCallback);
	}

	/**
	 * 设置和更新支付价钱文字
	 * 
	 */
	final void updatePriceView() {
		// Before the detail arrives there is no entry price, so nothing is updated.
		if (lotteryDetail != null) {
			curPointsText.setText("" + currentPoints);

			// The total is quantity × entry points, e.g. 3 × 50 = 150. Against a balance of 120
			// this shows the warning and disables confirm.
			long totalPointNeeded = getOrderNum()
					* lotteryDetail.getEntryPoint();
			pointNeededText.setText("" + totalPointNeeded);
			if (totalPointNeeded > currentPoints) {
				pointsNotEnoughText.setVisibility(View.VISIBLE);
				confirmOrderButton.setClickable(false);
				confirmOrderButton.setBackgroundColor(getResources().getColor(
						R.color.k8));
			} else {
				pointsNotEnoughText.setVisibility(View.GONE);
				// An empty or 0 quantity orders nothing, so confirm stays off.
				confirmOrderButton.setClickable(getOrderNum() > 0);
				confirmOrderButton.setBackgroundColor(getResources().getColor(
						getOrderNum() > 0 ? R.color.k2 : R.color.k8));
			}

			// Minus is disabled at 1 or below and plus at 999 or above, keeping button changes
			// within 1 to 999. Typed values are not limited by these checks.
			if (getOrderNum() <= 1) {
				reduceButton.setImageResource(R.drawable.minus_btn_unclickable);
				reduceButton.setClickable(false);
			} else {
				reduceButton.setImageResource(R.drawable.minus_btn_clickable);
				reduceButton.setClickable(true);
			}

			if (getOrderNum() >= 999) {
				plusButton.setImageResource(R.drawable.plus_btn_unclickable);
				plusButton.setClickable(false);
			} else {
				plusButton.setImageResource(R.drawable.plus_btn_clickable);
				plusButton.setClickable(true);
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean finished = false;
		// Enter is consumed here: the keyboard closes and true is returned, so the key never
		// reaches the focused view.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			KeyboardUtils.hideKeyboard(orderNumEdit, this);
			finished = true;
		} else {
			finished = super.dispatchKeyEvent(event);
		}

		return finished;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open popup; only a second press leaves the page.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			hidePopup();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lottery_order_button: // check user login status
			// already login
			if (HdbApplication.isLogin) {
				if (popupLayout.getVisibility() == View.GONE) {
					showPopup();
				}
			} else {
				Intent i = new Intent(this, LoginPageActivity.class);
				startActivityForResult(i, AppConstants.IntentResult200);
			}
			break;
		case R.id.popup_cover: // click cover to close popup
			if (popupLayout.getVisibility() == View.VISIBLE) {
				hidePopup();
			}
			break;
		case R.id.order_num_reduce_btn:
			// The value never goes below 0: 5 gives 4, and 0 stays 0.
			long reduceValue = 0;
			if (getOrderNum() > 0) {
				reduceValue = getOrderNum() - 1;
			}
			orderNumEdit.setText("" + reduceValue); // reduce order number
			break;
		case R.id.order_num_plus_btn:
			// There is no upper cap here; the limit comes from updatePriceView disabling plus at
			// 999.
			orderNumEdit.setText("" + (getOrderNum() + 1)); // plus one
			break;
		case R.id.close_order_pop:
			hidePopup();
			break;
		case R.id.confirm_order_button:
			//if not login, prompt to login
			// Login is checked again at confirm time, before any order is sent.
			if (!HdbApplication.isLogin){
				Intent i = new Intent(this, LoginPageActivity.class);
				this.startActivityForResult(i, AppConstants.IntentResult200);
				break;
			}
			//prepare the track message and create order
			trackParams.put("ParamObject", String.valueOf(lotteryId));
			LogAgentUtils.onEventWithParam(this, userName, "Click.Bet",
					trackParams);
			// hidePopup leaves the quantity text in place, so getOrderNum below still reads the
			// chosen amount.
			hidePopup();
			DialogUtils.show(this, DialogUtils.LOADING_DIALG);
			CreateLotteryOrderRequest orderRequest = new CreateLotteryOrderRequest();
			orderRequest.setActivityId(lotteryId);
			orderRequest.setToken(SharePreferenceUtils.getAccessToken(this));
			orderRequest.setQuantity(getOrderNum());
			ServiceFactory.getLotteryService().createOrder(orderRequest,
					orderCreateCallback);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//初始化本页特有的参数
		setPageTitle("LotteryDetail");
		// PageObject takes the page title set on the line above.
		trackParams.put("PageObject", getPageTitle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity_detail);
		Intent intent = getIntent();
		// The id is -1 when the intent carries no lottery_activity_id extra.
		lotteryId = intent
				.getLongExtra("lottery_activity_id", -1L);
		initViews();
		// loadData runs after initViews because the replies write into the views found there.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Whenever the page becomes visible again, e.g. after coming back from the login page, an
		// open popup is closed.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			hidePopup();
		}
	}
}
