/*
 * Shows one goods item with an image carousel and an order popup, then places orders. onCreate
 * parses the string "goodsId" extra, binds views and starts the item-detail and inventory
 * requests. These go to callback objects built with this activity, and the package-visible fields
 * (item, priceModel, stock, userPoint) are the state those handlers share with it. Within this
 * file those four fields are only read. The order button opens the popup and reloads the user's
 * points. The plus and minus buttons keep quantity between 1 and ORDER_LIMIT_NUM and recompute the
 * points needed, and the confirm button builds a CreateOrderRequest. For the carousel,
 * setupAutoScrollView builds one indicator dot per image, and AutoScrollTask on the timer sends
 * message 10 to the handler while autoScrollEnabled is true.
 */
package com.calvonex.point.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.KeyboardUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.ScreenUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.mall.activity.adapter.ItemImagePagerAdapter;
import com.calvonex.point.mall.remote.callback.CreateOrderCallback;
import com.calvonex.point.mall.remote.request.CreateOrderRequest;
import com.calvonex.point.mall.remote.request.model.OrderModel;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;
import com.calvonex.point.mall.remote.response.model.ItemImageModel;
import com.calvonex.point.mall.remote.response.model.ItemModel;
import com.calvonex.point.mall.remote.response.model.ItemPriceModel;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.request.PointRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class GoodDetailActivity extends BaseActivity implements OnClickListener {
	TextView goodTitle;
	private TextView refundText;

	ItemModel item;

	private TextView topTitle;

	TextView pointText;

	WebView contentWebView;

	private ImageView plusBtn;
	private ImageView reduceBtn;
	private TextView numValue;
	private TextView needPointValue;
	TextView holdPointValue;

	private TextView pointNotEnoughNotice;

	TextView currentIndex; // ViewPager页面指示器当前页码

	TextView totalCount; // ViewPager页面指示器总页数

	private RelativeLayout pagerLayout;
	private RelativeLayout popupLayout;

	LinearLayout pageIndicatorLayout; // ViewPager页面指示器布局

	/**
	 * ViewPager对应的ViewGroup
	 */
	private ViewGroup tipViewGroup;

	/**
	 * 用来显示ViewPager的ImageView数目
	 */
	private ImageView dots[];

	PopupWindow popupWindow;

	/**
	 * Parsed from the string extra in onCreate. A value of 0 makes loadItemDetail send no
	 * requests.
	 */
	Long goodsId = null;
	private String goodsIdStr = null;
	Button orderCheckBtn = null; // 购买按钮
	Button confirmBtn;
	ViewPager viewPager = null;

	private ItemImagePagerAdapter imageAdapter = null;

	private ImageView dotView = null; // 滚动时页面指示器的圆点
	/**
	 * Recreated at 0 on each setupAutoScrollView call, then overwritten with the selected page by
	 * onPageSelected.
	 */
	private AtomicInteger currentPage;
	View popupCover;

	/*
	 * 图片轮播事件监听Listener
	 */
	class PageChangeListener implements OnPageChangeListener {

		/**
		 * The position is zero-based while the indicator counts from one. Selecting the third
		 * image gives position 2, dot index 2 highlighted and "3" shown.
		 */
		@Override
		public void onPageSelected(int position) {
			currentPage.getAndSet(position);
			selectDot(position);
			currentIndex.setText(String.valueOf(position + 1));
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	/**
	 * AutoScrollTask checks this on every timer run and sends nothing while it is false.
	 */
	boolean autoScrollEnabled = true;

	private Handler handler;

	List<ItemImageModel> images = new ArrayList<ItemImageModel>();

	/**
	 * onStop cancels this task only when it is non-null.
	 */
	AutoScrollTask autoScrollTask = null;
	/**
	 * onStop cancels only autoScrollTask; this Timer itself stays alive.
	 */
	Timer timer = new Timer();

	ItemPriceModel priceModel = null;

	/**
	 * 订单数量
	 */
	Integer quantity = 1;
	/**
	 * Both start at zero. Until they are updated, any positive price times quantity exceeds
	 * userPoint, and quantity 1 exceeds stock 0, so updatePointsState would grey out the confirm
	 * button.
	 */
	Long userPoint = 0L;
	int stock = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case AppConstants.IntentResult200:
			Log.d("activity", "ddd");
			break;
		default:
			break;
		}
	}

	/**
	 * 显示图片轮播View
	 * 
	 * @param images
	 */
	void setupAutoScrollView(List<ItemImageModel> images) {
		// With an empty list the page counters keep their previous text and the dots array has
		// length 0.
		if (images.size() > 0) {
			totalCount.setText(String.valueOf(images.size()));
			currentIndex.setText(String.valueOf(1));
		}

		currentPage = new AtomicInteger(0);
		dots = new ImageView[images.size()];

		// Clearing first keeps repeated calls from piling extra dots into the container.
		tipViewGroup.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dotView = new ImageView(GoodDetailActivity.this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = 10;
			layoutParams.leftMargin = 10; // 布局，控制ImageView的间距

			dotView.setLayoutParams(layoutParams);

			dots[i] = dotView;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot1); // 初始时，第1个圆点为选中状态
			} else {
				dots[i].setBackgroundResource(R.drawable.dot2);
			}

			tipViewGroup.addView(dots[i]);

		}
		imageAdapter = new ItemImagePagerAdapter(images,
				GoodDetailActivity.this, getDisplayOptions());
		viewPager.setAdapter(imageAdapter);

		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(new GoodDetailScrollLockListener(this));

	}

	/**
	 * 自动切换图片
	 */
	class AutoScrollTask extends TimerTask {

		@Override
		public void run() {
			// The timer thread touches no views. It only sends what=10 to handler, which does the
			// page change.
			if (autoScrollEnabled) {
				handler.sendEmptyMessage(10);
			}
		}

	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText(R.string.mall_title_good_detail);
		topTitle.setTextSize(20);
		orderCheckBtn = (Button) findViewById(R.id.goods_detail_order_check);
		popupLayout = (RelativeLayout) findViewById(R.id.relative_pop);

		tipViewGroup = (ViewGroup) findViewById(R.id.gooddetail_tip_view_group); // 圆点容器
		pageIndicatorLayout = (LinearLayout) findViewById(R.id.lienar_page);
		pagerLayout = (RelativeLayout) findViewById(R.id.gooddetail_relative_pager);
		viewPager = (ViewPager) findViewById(R.id.gooddetail_viewPager);
		pointText = (TextView) findViewById(R.id.good_detail_txt_point);
		goodTitle = (TextView) findViewById(R.id.good_detail_txt_title);
		refundText = (TextView) findViewById(R.id.good_detail_txt_tuihuan);
		contentWebView = (WebView) findViewById(R.id.good_detail_txt_content);
		// JavaScript is turned on for the item description page loaded into this WebView.
		contentWebView.getSettings().setJavaScriptEnabled(true);
		contentWebView.getSettings().setDefaultTextEncodingName("UTF-8");

		currentIndex = (TextView) findViewById(R.id.curent);
		totalCount = (TextView) findViewById(R.id.total);

		// Drawable alpha runs from 0 to 255, so 75 gives roughly 29% opacity.
		pageIndicatorLayout.getBackground().setAlpha(75); // 设置半透明背景

		// 图片宽度为屏幕宽度，高度为屏幕的4/5
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ScreenUtils.getScreenWidth(this),
				ScreenUtils.getScreenWidth(this) * 4 / 5);
		// For example, a 1080-pixel-wide screen gives a 1080 by 864 carousel, because 1080 * 4 / 5
		// = 864.
		pagerLayout.setLayoutParams(layoutParams);

		orderCheckBtn.setOnClickListener(this);

		popupCover = findViewById(R.id.popup_cover);

		popupCover.setOnClickListener(this);

		// The cover gets both a click listener, which closes the popup in onClick, and a separate
		// touch listener.
		popupCover.setOnTouchListener(new GoodDetailBottomTouchListener(this));

	}

	/**
	 * 点击后弹出订单弹框,展示详细的订单内容
	 * 
	 * @param v
	 *            当前父View
	 */
	public void showPopupVisible(View v) {
		// The parameter v is not used. Popup views are looked up again on every opening. The
		// needed points equal price times quantity, so 200 points per item at quantity 3 shows
		// 600.
		popupCover.setVisibility(View.VISIBLE);
		popupLayout.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(GoodDetailActivity.this,
				R.anim.slide_in_from_bottom);
		popupLayout.startAnimation(anim);

		holdPointValue = (TextView) findViewById(R.id.user_hold_point_value);
		// Starts a points request with a loading dialog; userPoint is read later by the
		// confirm-state checks.
		loadUserPoint();
		plusBtn = (ImageView) findViewById(R.id.order_num_plus_btn);
		plusBtn.setOnClickListener(this);
		reduceBtn = (ImageView) findViewById(R.id.order_num_reduce_btn);
		reduceBtn.setOnClickListener(this);
		numValue = (TextView) findViewById(R.id.order_num_value);
		numValue.setText(String.valueOf(quantity)); // 设置初始商品数量
		needPointValue = (TextView) findViewById(R.id.order_need_point_value);
		if (priceModel != null) {
			needPointValue.setText("" + priceModel.getPointsPrice() * quantity);
		}
		pointNotEnoughNotice = (TextView) findViewById(R.id.point_notenough_notice);

		confirmBtn = (Button) findViewById(R.id.confirm_order_btn);
		confirmBtn.setOnClickListener(this);

		ImageButton deleteBtn = (ImageButton) findViewById(R.id.pop_delete);
		deleteBtn.setOnClickListener(this);
		// 可点击
		confirmBtn.setClickable(true);
	}

	private void loadItemDetail() {
		// Sends nothing when goodsId is 0. Otherwise it resets loaded, shows one loading dialog
		// and starts the detail and inventory requests together.
		if (goodsId != 0) {
			loaded = false;
			DialogUtils.show(this, DialogUtils.LOADING_DIALG);
			ServiceFactory.getMallGoodsService().getItemDetail(goodsId, itemDetailCallback);
			ServiceFactory.getMallGoodsService().getItemInventory(goodsId, new GoodDetailInventoryCallback(this, this));
		}
	}

	private void loadUserPoint() {
		String accessToken = SharePreferenceUtils.getAccessToken(this);
		PointRequest request = new PointRequest(accessToken);
		DialogUtils.show(this, DialogUtils.LOADING_DIALG);
		ServiceFactory.getPersonalPointService().loadPoints(request, userPointCallback);
	}

	/**
	 * 设置选中的tip的背景
	 * 
	 * @param index
	 */
	public void selectDot(int index) {
		// An index outside the array leaves every dot in the unselected dot2 style.
		for (int i = 0; i < dots.length; i++) {
			if (i == index) {
				dots[i].setBackgroundResource(R.drawable.dot1); // 选中
			} else {
				dots[i].setBackgroundResource(R.drawable.dot2); // 正常
			}
		}
	}

	/**
	 * 设置增加/减少按钮对应的状态，若为可用，则显示clickable状态，disabled状态反之
	 */
	void updateQuantityButtons() {
		// Disables minus at 1 or below and plus at ORDER_LIMIT_NUM or above, so the click handlers
		// cannot push quantity outside that range.
		if (quantity <= 1) {
			reduceBtn.setImageResource(R.drawable.minus_btn_unclickable);
			reduceBtn.setClickable(false);
		} else {
			reduceBtn.setImageResource(R.drawable.minus_btn_clickable);
			reduceBtn.setClickable(true);
		}
		if (quantity >= AppConstants.ORDER_LIMIT_NUM) {
			plusBtn.setImageResource(R.drawable.plus_btn_unclickable);
			plusBtn.setClickable(false);
		} else {
			plusBtn.setImageResource(R.drawable.plus_btn_clickable);
			plusBtn.setClickable(true);
		}
	}

	/**
	 * 设置当前商品不可兑换对应的View状态
	 */
	final void showRemovedState() {
		// Does nothing when the item has not loaded or is still active. Otherwise it greys out and
		// relabels the order button.
		if (item == null || item.getActiveFlag() == true) {
			return;
		}
		orderCheckBtn.setClickable(false);
		orderCheckBtn.setBackgroundResource(R.drawable.start_order_btn_background_unclickable);
		orderCheckBtn.setText(R.string.goods_removed);
		return;
	}

	/**
	 * 隐藏弹框
	 */
	final void hidePopup() {
		// Only acts when the popup is visible. The confirm button is disabled while hidden, and
		// showPopupVisible makes it clickable again.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			popupCover.setVisibility(View.GONE);
			popupLayout.setVisibility(View.GONE);
			confirmBtn.setClickable(false);
			Animation anim = AnimationUtils.loadAnimation(GoodDetailActivity.this, R.anim.slide_out_to_bottom);
			popupLayout.startAnimation(anim);
			// 隐藏输入法
			KeyboardUtils.hideKeyboard((EditText) numValue, this);
		}
		return;
	}

	/**
	 * 跟新兑换状态,包括积分是否足够，库存是否充足
	 */
	final void updatePointsState() {
		// Only disables; enableOrderButton does the reverse. At 300 points per item and quantity
		// 2, 600 > 500 held points greys the button and shows the notice. If stock is also short,
		// the stock check runs second and sets the button text.
		if (priceModel != null) {
			if (priceModel.getPointsPrice() * quantity > userPoint) {
				confirmBtn.setBackgroundColor(getResources().getColor(R.color.gray));
				confirmBtn.setClickable(false);
				pointNotEnoughNotice.setVisibility(View.VISIBLE);
			}
			// 再判断库存是否充足
			if (quantity > stock) {
				confirmBtn.setBackgroundColor(getResources().getColor(R.color.gray));
				confirmBtn.setClickable(false);
				confirmBtn.setText(R.string.inventory_not_enough_short);
			}
		}
	}

	private void enableOrderButton() {
		if (priceModel != null) {
			// Both limits must hold. At price 300, quantity 1, 500 points and stock 2 the button
			// is restored and the notice hidden.
			if (priceModel.getPointsPrice() * quantity <= userPoint && quantity <= stock) {
				confirmBtn.setBackgroundResource(R.drawable.start_order_btn_background_clickable);
				confirmBtn.setClickable(true);
				confirmBtn.setText(R.string.mall_confirm);
				pointNotEnoughNotice.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While the popup is open, back closes it and brings the order button back instead of
		// leaving the screen.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			hidePopup();
			orderCheckBtn.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Built at field initialisation with this activity passed twice, so they exist before onCreate
	 * starts any request.
	 */
	private CreateOrderCallback createOrderCallback = new GoodDetailCreateOrderCallback(this, this);
	private PointCallback userPointCallback = new GoodDetailPointCallback(this, this);
	private ResponseCallback<GetItemDetailResponse> itemDetailCallback = new GoodDetailItemCallback(this, this);
	/**
	 * Shared across events: onCreate stores PageObject, and the confirm case adds ParamObject, so
	 * the buy event carries both.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	boolean loaded = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_delete:
			hidePopup();
			orderCheckBtn.setVisibility(View.VISIBLE);
			break;
		case R.id.popup_cover:
			if (popupLayout.getVisibility() == View.VISIBLE) {
				hidePopup();
				orderCheckBtn.setVisibility(View.VISIBLE); // 重新显示底部的订购按钮
			}
			break;
		case R.id.confirm_order_btn:
			// Needs item and priceModel to be non-null. The order button refuses to open the popup
			// while priceModel is null.
			params.put("ParamObject", item.getId().toString());
			LogAgentUtils.onEventWithParam(this, userName, "Click.Buy", params);

			// Disabled before the request is sent, so a second tap cannot submit a duplicate order
			// while this one is pending.
			confirmBtn.setEnabled(false);

			OrderModel orderModel = new OrderModel(item.getId(), quantity, priceModel.getId());
			ArrayList<OrderModel> items = new ArrayList<OrderModel>();
			items.add(orderModel);

			CreateOrderRequest createOrderRequest = new CreateOrderRequest();
			createOrderRequest.setOrderType(item.getType().intValue());
			createOrderRequest.setOrgId(item.getOrgId());
			createOrderRequest.setDeviceType(AppConstants.ANDROID_DEVICE_TYPE);
			createOrderRequest.setItems(items);

			String accessToken = SharePreferenceUtils.getAccessToken(this);
			createOrderRequest.setToken(accessToken);
			// 网络请求显示加载框
			DialogUtils.show(this, DialogUtils.LOADING_DIALG);
			ServiceFactory.getMallExchangeService().createOrder(createOrderRequest, createOrderCallback);
			break;
		case R.id.order_num_reduce_btn:
			// At quantity 1 nothing changes, but enableOrderButton still runs and may re-enable
			// confirm after a decrease removed a shortfall.
			if (quantity > 1) {
				--quantity;
				numValue.setText(String.valueOf(quantity));
				needPointValue.setText("" + priceModel.getPointsPrice() * quantity);
				updateQuantityButtons();
			}
			enableOrderButton();
			break;
		case R.id.goods_detail_order_check:
			// When logged out, the login page opens with request code IntentResult200 instead of
			// the popup.
			if (HdbApplication.isLogin) {
				if (priceModel == null) {
					Toast.makeText(this, "当前无数据无法下单", Toast.LENGTH_SHORT).show();
					return;
				}
				// Opens the popup only when it is GONE, so a second tap does not restart the
				// animation or the points request.
				if (popupLayout.getVisibility() == View.GONE) {
					showPopupVisible(v);
					orderCheckBtn.setVisibility(View.GONE);
				}
			} else {
				Intent intent = new Intent(this, LoginPageActivity.class);
				startActivityForResult(intent, AppConstants.IntentResult200);
			}
			break;
		case R.id.order_num_plus_btn:
			// Increases can only create a shortfall, so this case checks with updatePointsState
			// rather than enableOrderButton.
			if (quantity < AppConstants.ORDER_LIMIT_NUM) {
				++quantity;
				numValue.setText(String.valueOf(quantity));
				needPointValue.setText("" + priceModel.getPointsPrice() * quantity);
				updateQuantityButtons();
			}
			updatePointsState();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before params is filled, so PageObject holds "GoodsDetail". Both happen before
		// super.onCreate.
		setPageTitle("GoodsDetail");
		params.put("PageObject", getPageTitle());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mall_activity_good_detail);

		goodsIdStr = getIntent().getStringExtra("goodsId");
		// A missing or non-numeric extra makes Long.valueOf throw NumberFormatException.
		goodsId = Long.valueOf(goodsIdStr);

		initViews();

		loadItemDetail();

		handler = new GoodDetailAutoScrollHandler(this);

	}
	

	@Override
	protected void onStart() {
		super.onStart();
		// On returning to this screen an open popup is closed without animation. The chosen
		// quantity is kept and shown again.
		if (popupLayout.getVisibility() == View.VISIBLE) {
			popupLayout.setVisibility(View.GONE);
			popupCover.setVisibility(View.GONE);
			orderCheckBtn.setVisibility(View.VISIBLE);
			numValue.setText(String.valueOf(quantity)); // 设置初始商品数量
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the task is cancelled. The shared timer keeps running, so another task can be
		// scheduled on it later.
		if (autoScrollTask != null) {
			autoScrollTask.cancel();
		}
	}

}
