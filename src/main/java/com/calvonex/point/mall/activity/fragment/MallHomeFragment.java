/*
 * Mall home tab: a coupon list whose header holds a banner gallery, two function images, the
 * user's points and a pull-down area that reloads data. onCreateView inflates the header
 * separately, onActivityCreated wires views and listeners and requests CMS content, and onStart
 * reads the user name and requests points when logged in. Package-private fields are read and
 * written directly by the listener and callback classes in this package. A pull handled by
 * onHeaderTouch calls refreshData, which resets two loaded flags and sends the requests;
 * checkLoadingDone hides the refresh icon once the needed responses have arrived.
 */
package com.calvonex.point.mall.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.ScreenUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.GifView;
import com.calvonex.point.main.activity.MainActivity;
import com.calvonex.point.mall.activity.adapter.CouponGridAdapter;
import com.calvonex.point.mall.activity.adapter.InfiniteBannerAdapter;
import com.calvonex.point.mall.remote.response.GetCmsFirstPageResponse;
import com.calvonex.point.mall.remote.response.model.BannerModel;
import com.calvonex.point.mall.remote.response.model.CmsMainItemModel;
import com.calvonex.point.mall.remote.response.model.CouponModel;
import com.calvonex.point.mall.remote.response.model.FunctionModel;
import com.calvonex.point.personal.remote.request.PointRequest;
import com.calvonex.point.personal.remote.response.model.PointModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallHomeFragment extends Fragment {

		private ImageView labaImage = null;
		private Button loginButton = null;
		TextView pointNameText = null;

		private ListView listView = null;
		CouponGridAdapter listAdapter = null;
 		private List<CmsMainItemModel> cmsItems = new ArrayList<CmsMainItemModel>();
		private ImageView qrcodeImage = null;
		private View placeholderView = null;
		private View headerView = null;
		private ImageView placeholderImage = null;

		private Gallery bannerGallery = null;
		/**
		 * These four are filled by HomeCmsFirstPageCallback and stay null until a successful
		 * response, which the click listeners check before acting.
		 */
		GetCmsFirstPageResponse firstPageResponse = null;
		List<BannerModel> banners = null;
		List<CouponModel> coupons = null;
		List<FunctionModel> functions = null;
		protected DisplayImageOptions imageOptions;

		/**
		 * Height during a pull: reset to headerHeight on ACTION_DOWN, then changed by half of each
		 * finger movement.
		 */
		private int currentHeight;
		/**
		 * Resting height of the red header area, measured again on every ACTION_DOWN.
		 */
		private int headerHeight;

		// 下拉状态
		private final int STATE_HIDDEN = 1;
		private final int STATE_HALF = 2;
		private final int STATE_EXPANDED = 3;
		/**
		 * Recomputed by setHeaderHeight from the stretched height; a release triggers a refresh
		 * only in STATE_EXPANDED.
		 */
		private int pullState = STATE_HIDDEN;
		/**
		 * True while the header is taller than its resting height; ListTouchListener returns it to
		 * hold touches back from the list.
		 */
		boolean isHeaderExpanded;

		// showInfo
		private RelativeLayout myHdbLayout;
		LinearLayout loginLayout;
		LinearLayout unloginLayout;
		ImageView pointArrowIcon;
		private RelativeLayout redBackLayout;
		TextView pointText;
		private LinearLayout imageContainer;
		PointModel pointModel;

		// bottom
		private View footerView;
		/**
		 * Milliseconds timestamp taken when checkLoadingDone sees every needed load complete.
		 */
		private long lastRefreshTime;
		/**
		 * Y of the previous move event; each move adds half the gap from it.
		 */
		private float touchStartY;
		/**
		 * Top of the visible window frame, taken on ACTION_DOWN and compared with the header's
		 * position on each move.
		 */
		private int windowTop;
		/**
		 * Set on ACTION_DOWN and on unhandled actions so the next move only re-bases touchStartY
		 * instead of adding a jump.
		 */
		private boolean isTouching;

		private GifView refreshIcon;
		private TextView refreshTip;
		private TextView refreshTime;
	 

	private ImageView caicaileImage;
	private String pageName = "";
	/**
	 * Set by the two callbacks and cleared by refreshData and checkLoadingDone; together they
	 * decide when the refresh icon hides.
	 */
	boolean isCmsLoaded = false;
	boolean isPointLoaded = false;

	/**
	 * Single map reused by every listener for event parameters; each cleares it before filling.
	 */
	Map<String,String> statParams = new HashMap<String, String>();
	/**
	 * Read from shared preferences on every onStart and sent with each logged event.
	 */
	String userName = "";

	// 调整头部高度并更新下拉状态
	private void setHeaderHeight(int height){
		// Thresholds over the resting height: more than 60 dp extra is expanded, more than 30 dp
		// is half, less is hidden. If dpToPx(60) is 180 and the header rests at 200 px, then 400
		// is expanded, 300 is half (threshold 290) and 250 is hidden.
		if (height > headerHeight+DensityUtils.dpToPx(60)) {
			pullState = STATE_EXPANDED;

			// 显示刷新提示
			refreshTip.setVisibility(View.VISIBLE);
		} else if(height > (headerHeight+DensityUtils.dpToPx(30))){ //头部弹起一半
			pullState = STATE_HALF;
			refreshTip.setVisibility(View.GONE);
			// 隐藏刷新时间
			refreshTime.setVisibility(View.GONE);
		} else {
			pullState = STATE_HIDDEN;
			refreshTip.setVisibility(View.GONE);
			refreshTime.setVisibility(View.GONE);
		}

		// The cast relies on initViews having given the red header LinearLayout params.
		LinearLayout.LayoutParams params = 
				(LinearLayout.LayoutParams) redBackLayout.getLayoutParams();
		params.height = height;
		redBackLayout.setLayoutParams(params);
		// The expanded flag follows the raw height, so it is already true in STATE_HIDDEN for any
		// height above rest.
		if (height > headerHeight) {
			isHeaderExpanded = true;
		} else { 
			isHeaderExpanded = false;
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	void setBannerData(List<BannerModel> banners) {

			// Each successful CMS load installs a new adapter; the listeners fold positions modulo
			// the banner count before reading the list.
			bannerGallery.setAdapter(new InfiniteBannerAdapter(getActivity(), banners, getImageOptions()));			
			bannerGallery.measure(0, 0);
			bannerGallery.scrollTo(75 ,0);

			bannerGallery.setOnItemClickListener(new BannerItemClickListener(this));
			bannerGallery.setOnItemSelectedListener(new BannerItemSelectedListener(this));
	}

	private void setPageName(String pageName) {
		this.pageName = pageName;
	}

	void setFunctionData(List<FunctionModel> functions) {
		DisplayImageOptions options = getImageOptions();
		// At least two function entries are needed: index 0 feeds caicaileImage and index 1
		// labaImage, the same entries the two click listeners open.
		ImageLoader.getInstance().displayImage(functions.get(0).getImageUrl(), caicaileImage, options);
		ImageLoader.getInstance().displayImage(functions.get(1).getImageUrl(), labaImage, options);
		// 背景
		imageContainer.setBackgroundColor(getResources().getColor(R.color.white));

	}

	final String getPageName() {
		return pageName;
	}


	/**
	 * Must run after onCreateView, since it reads headerView and getView(), and before any
	 * callback or touch event uses the views it assigns.
	 */
	private void initViews() {
		// 初始化
		loginLayout = (LinearLayout) headerView.findViewById(R.id.mall_fragment_onlogin);
		unloginLayout = (LinearLayout) headerView.findViewById(R.id.mall_fragment_unlogin);
		redBackLayout = (RelativeLayout) headerView.findViewById(R.id.relative_red_back);

		loginButton = (Button) headerView.findViewById(R.id.mall_fragment_login_btn);
		qrcodeImage = (ImageView) headerView.findViewById(R.id.mall_main_qrcode);
		myHdbLayout = (RelativeLayout) headerView.findViewById(R.id.my_hdb_line);
		myHdbLayout.setOnClickListener(new MyHdbLineClickListener(this));

		// 箭头和积分信息
		pointArrowIcon = (ImageView) headerView.findViewById(R.id.to_point_bill_page_icon);
		pointText = (TextView) headerView.findViewById(R.id.mall_main_point_txt);
		pointNameText = (TextView) headerView.findViewById(R.id.mall_main_point_txt_name);
		caicaileImage = (ImageView)headerView.findViewById(R.id.mall_headview_caicaile);
		labaImage = (ImageView)headerView.findViewById(R.id.mall_headview_lapa);
		bannerGallery = (Gallery) headerView.findViewById(R.id.mallfragment_gallery);

		imageContainer = (LinearLayout) headerView.findViewById(R.id.linear_image);


		listView = (ListView) getView().findViewById(R.id.mall_fragment_listview);

		// 重新设置
		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity())/4);
		redBackLayout.setLayoutParams(params);
		// headview
		listView.addHeaderView(headerView);


		// footer
		footerView = new View(getActivity());
		// Blank footer as tall as the host's tab bar; the cast requires the host activity to be a
		// MainActivity.
		AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((MainActivity)getActivity()).getTabHeight());
		footerView.setLayoutParams(footerParams);
		footerView.setBackgroundResource(R.color.backwhite);
		listView.addFooterView(footerView);

		// 登录按钮
		final GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(DensityUtils.dpToPx(1f), Color.WHITE);
		gd.setColor(getResources().getColor(R.color.main_back_red));
		gd.setCornerRadius(DensityUtils.dpToPx(2));

		loginButton.setBackgroundDrawable(gd);

		loginButton.setOnClickListener(new LoginClickListener(this));
		qrcodeImage.setOnClickListener(new TopBarScanClickListener(this));

		listAdapter = new CouponGridAdapter(getActivity(), new ArrayList<CouponModel>(), getImageOptions());
		listView.setAdapter(listAdapter);
		listView.setHeaderDividersEnabled(false);
		listView.setOnItemClickListener(new EmptyItemClickListener(this));

		caicaileImage.setOnClickListener(new GuessBallClickListener(this));

		labaImage.setOnClickListener(new LabaClickListener(this));

		// 刷新
		refreshTip = (TextView) headerView.findViewById(R.id.refresh_tip);
		refreshTime = (TextView) headerView.findViewById(R.id.refresh_time);
		refreshIcon = (GifView) headerView.findViewById(R.id.refresh_icon);
		refreshIcon.setGifImage(R.drawable.loading_guess);
		refreshIcon.setGifSize(DensityUtils.dpToPx(22), DensityUtils.dpToPx(22));

		// The header starts collapsed, so the list receives touches until a pull stretches it.
		isHeaderExpanded = false;
		listView.setOnTouchListener(new ListTouchListener(this));
	}

	private void requestPointInfo() {
		String accessToken = SharePreferenceUtils.getAccessToken(getActivity());
		// The stored access token goes with the request; the callback is created with
		// redirectOnAuthFailure false.
		PointRequest request = new PointRequest(accessToken);
		ServiceFactory.getPersonalPointService().loadPoints(request, new HomePointCallback(this, getActivity(), 
				false));
	}
	private void requestCmsFirstPage() {
		ServiceFactory.getMallService().getCmsFirstPage(new HomeCmsFirstPageCallback(this, getActivity()));
	}

	private void refreshData() {
		// 请求Banner 和 功能 和 积分
		isCmsLoaded = false;
		isPointLoaded = false;
		refreshIcon.setVisibility(View.VISIBLE);
		requestCmsFirstPage();
		// 按登录状态显示头部
		if (HdbApplication.isLogin) {
			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}

		// Points are requested only when logged in; otherwise checkLoadingDone finishes on the CMS
		// flag alone.
		if (HdbApplication.getInstance().isLogin) {
			requestPointInfo();
		}
	}

	final void checkLoadingDone() {
		// Logged in, the icon hides only once both CMS and points have reported; logged out, the
		// CMS flag is enough. Both flags are reset on completion, so a points response from
		// onStart alone leaves isPointLoaded true until then.
		if (HdbApplication.getInstance().isLogin) {
			if (isCmsLoaded && isPointLoaded) {
				refreshIcon.setVisibility(View.GONE); 
				lastRefreshTime = System.currentTimeMillis();
				isCmsLoaded = false;
				isPointLoaded = false;
			}
		} else {
			if (isCmsLoaded) {
				refreshIcon.setVisibility(View.GONE); 
				lastRefreshTime = System.currentTimeMillis();
				isCmsLoaded = false;
				isPointLoaded = false;
			}
		}
	}


	public void onHeaderTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float currentY = event.getY();
			// The header's window position, read on each move.
			int[] location = new int[]{-1, -1};
			redBackLayout.getLocationInWindow(location);
			// While the header sits above the visible window top and is not stretched, moves are
			// ignored so scrolling does not turn into a pull.
			if (location[1] < windowTop && !isHeaderExpanded) {
				return;
			}
			// The first move after DOWN only takes a baseline, so the header does not jump by the
			// distance from a stale touchStartY.
			if (isTouching) {
				touchStartY = currentY;
				isTouching = false;
			}
			// The cast applies before the division, so a 41 px drag adds 20 px and a -3 px drag
			// removes 1 px.
			currentHeight += (int)(currentY - touchStartY)/2;
			setHeaderHeight(currentHeight);
			touchStartY = currentY;
			break;
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			Rect outRect = new Rect();
			getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
			windowTop = outRect.top;

			// The resting height is re-measured on each press, so any change to the header's size
			// is picked up by the next pull.
			headerHeight = redBackLayout.getMeasuredHeight();
			currentHeight = headerHeight;
			break;
		case MotionEvent.ACTION_UP:
			// Refresh happens only on release in the expanded state; setHeaderHeight below then
			// recomputes pullState from the resting height.
			if (pullState == STATE_EXPANDED) {
				refreshData();
				pullState = STATE_HIDDEN;
			}
			// Every release snaps back to the resting height, which also clears isHeaderExpanded.
			setHeaderHeight(headerHeight);
			break;
		default:
			// Other actions re-arm the baseline reset for the next move.
			isTouching = true;
			break;
		}
	}

	protected DisplayImageOptions getImageOptions() {
		// Built once and shared by the banner adapter, function images and coupon adapter.
		// Loading, empty-URI and failure all show the loadfailimg color, and RGB_565 uses 2 bytes
		// per pixel instead of ARGB_8888's 4.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(getResources().getDrawable(R.color.loadfailimg))
			.showImageForEmptyUri(getResources().getDrawable(R.color.loadfailimg))
			.showImageOnFail(getResources().getDrawable(R.color.loadfailimg))
			.build();
		}
		return imageOptions;
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The page name is set first because listeners log it from their first event.
		setPageName("Home");
		initViews();

		// Only CMS content is requested here; points come from onStart, which follows this call on
		// first display.
		requestCmsFirstPage();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("activity", "ddd");
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("activity", "aaa");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated without a parent so initViews can attach it with addHeaderView.
		headerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mall_fragment_headview, null);
		return inflater.inflate(R.layout.mall_fragment, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (cmsItems != null) {
			cmsItems = null;
		}
	}

	@Override
	public void onPause() {
		// Ends "Home" page tracking under the current user name; onResume starts it again.
		LogAgentUtils.onPageEnd(getActivity(), userName,"Home");
		super.onPause();
	}

	@Override
	public void onResume() {
		LogAgentUtils.onPageStart(getActivity(), userName,"Home");
		super.onResume();
	}


	@Override
	public void onStart() {
		super.onStart();
		// Re-read on every start, so events after a login carry the new name.
		userName = SharePreferenceUtils.getUserName(getActivity());
		// The header layout follows login state on each start, e.g. when returning from the login
		// screen.
		if (HdbApplication.isLogin) {
			loginLayout.setVisibility(View.VISIBLE);
			unloginLayout.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}

		if (HdbApplication.getInstance().isLogin) {
			requestPointInfo();
		}

	}
}
