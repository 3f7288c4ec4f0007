/*
 * Shows one match's detail and lets the user stake points on one of three bet items (home, draw,
 * guest), then submits the bet. onCreate binds the views through initViews and calls loadData,
 * which requests the user's points when logged in and always requests the match detail; the
 * responses go to callback objects that hold this activity. onClick reads and updates a shared set
 * of fields: betItems, selectedItemId, currentOdds, betPoints, minBet, maxBet and myPoints.
 * Pull-to-refresh works by resizing the banner from dispatchTouchEvent; releasing past the top
 * threshold calls refreshData, which clears the selection and runs loadData again.
 */
package com.calvonex.point.guess.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.ImageSizeUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.NetworkUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.GifView;
import com.calvonex.point.common.view.widget.KeyboardListenerRelativeLayout;
import com.calvonex.point.common.view.widget.ObservableScrollView;
import com.calvonex.point.guess.remote.callback.GuessBetCallback;
import com.calvonex.point.guess.remote.callback.GuessMatchDetailCallback;
import com.calvonex.point.guess.remote.request.GuessBetRequest;
import com.calvonex.point.guess.remote.request.GuessMatchDetailRequest;
import com.calvonex.point.guess.remote.response.model.BetItemVo;
import com.calvonex.point.guess.remote.response.model.BetMatchRecordVo;
import com.calvonex.point.guess.remote.response.model.LatestBetRecordVo;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.request.PointRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuessMatchDetailActivity extends BaseActivity implements View.OnClickListener {

	ImageView homeTeamLogo;
	TextView homeTeamName;
	ImageView guestTeamLogo;
	TextView guestTeamName;
	RelativeLayout unStartedLayout;
	TextView matchBeginTime;
	RelativeLayout ongoingLayout;
	TextView scoreComparison;
	TextView matchStatus;

	private TextView accountLabel;
	TextView loginLabel;
	private TextView pointsLabel;

	RelativeLayout homeOddsLayout;
	TextView homeWinLabel;
	TextView homeOddsValue;

	RelativeLayout evenOddsLayout;
	TextView evenLabel;
	TextView evenOddsValue;

	RelativeLayout guestOddsLayout;
	TextView guestWinLabel;
	TextView guestOddsValue;

	TextView reduceBtn;
	EditText betCountInput;
	TextView plusBtn;
	TextView maxBtn;

	private LinearLayout drawWinLayout;
	TextView drawWinPoints;
	TextView matchStartedMsg;
	TextView unSelectMsg;
	TextView confirmButton;

	LinearLayout myBetLayout;
	LinearLayout latestEntryLayout;
	TextView myBetEmptyView;
	TextView latestEntryEmptyView;

	/**
	 * onClick reads this list by index: item 0 belongs to the home box, 1 to the draw box and 2 to
	 * the guest box, so the list order must match that layout.
	 */
	List<BetItemVo> betItems;

	/**
	 * Odds of the selected item. Deselecting an item sets it back to zero. Each estimated win is
	 * floor(currentOdds × stake).
	 */
	BigDecimal currentOdds = new BigDecimal("0");
	/**
	 * Current stake. The plus and minus buttons change it by 10, and confirm checks it against
	 * myPoints, minBet and maxBet before submitting.
	 */
	Integer betPoints = 0;
	Integer maxBet = 0;
	Integer minBet = 0;

	/**
	 * User balance. Confirm refuses to submit when this is below betPoints, and the max button
	 * caps the stake at this value.
	 */
	Long myPoints = 0L;
	int homeScore;
	int guestScore;
	private String accessToken;
	private Long matchId;
	/**
	 * Id of the chosen bet item, or null when none is chosen. Confirm will not submit while it is
	 * null.
	 */
	private Long selectedItemId;

	RelativeLayout topBarLayout;

	Dialog loadingDialog;

	/**
	 * 刷新用的组件 (开始)
	 */
	private LinearLayout bannerLayout;
	ObservableScrollView scrollView;
	/**
	 * Y position of the previous move event. Each move adds half of the distance from this point
	 * to the banner height.
	 */
	private float touchLastY;
	private TextView refreshTip;
	private TextView refreshTime;
	GifView refreshIcon;
	/**
	 * Shown in refreshTime only when the pull reaches levelRefreshing.
	 */
	long lastRefreshMillis;
	int myBetRowCount;
	int latestEntryRowCount;
	/**
	 * 刷新赛事（下拉刷新） (开始)
	 */
	private boolean dragStart;
	/**
	 * Resting banner height, measured once in onCreate. The pull thresholds are 30dp and 60dp
	 * above it.
	 */
	private int bannerBaseHeight;
	private int dragHeight;
	/**
	 * Pull levels set by updateBannerHeight. Only levelRefreshing, when the finger lifts, starts a
	 * refresh.
	 */
	final private int levelNormal = 1;
	final private int levelPrepared = 2;
	final private int levelRefreshing = 3;
	private int pullLevel = levelNormal;
	/**
	 * While true, loadData skips the loading dialog because the refresh icon is shown instead.
	 * refreshData sets it to true and onCreate sets it to false.
	 */
	private boolean refreshing;
	static Integer betInputChangeCount = 1;

	/**
	 * True while the banner is taller than its resting height. It lets a drag keep resizing the
	 * banner even when the scroll view is not at the top.
	 */
	boolean bannerExpanded = false;

	private KeyboardListenerRelativeLayout keyboardLayout;

	/**
	 * Kept so the next click can cancel a visible toast before showing a new one, instead of
	 * queueing them.
	 */
	private Toast toast;

	/**
	 * Holds the "PageObject" entry that onCreate fills with the page title. It is sent with the
	 * Click.Bet event.
	 */
	private Map<String, String> pageParams=new HashMap<String,String>();

	/**
	 * Sorts the height into a pull level and then applies it. For example, with a base of 200px,
	 * if dpToPx(60) gives 180 and dpToPx(30) gives 90, then 400 is refreshing (tip and time
	 * shown), 300 is prepared and 250 is normal.
	 */
	private void updateBannerHeight(int height) {
		int max = bannerBaseHeight + DensityUtils.dpToPx(60);
		int mid = bannerBaseHeight + DensityUtils.dpToPx(30);
		if (height > max) {
			pullLevel = levelRefreshing;
			refreshTip.setVisibility(View.VISIBLE);
			refreshTime
					.setText(getResources().getText(R.string.last_refresh_time)
							+ DateUtils.formatFullDateTime(lastRefreshMillis));
			refreshTime.setVisibility(View.VISIBLE);
		} else if (height > mid) {
			pullLevel = levelPrepared;
			refreshTip.setVisibility(View.GONE);
			refreshTime.setVisibility(View.GONE);
		} else {
			pullLevel = levelNormal;
			refreshTip.setVisibility(View.GONE);
			refreshTime.setVisibility(View.GONE);
		}
		// The cast requires the banner's parent to be a LinearLayout. Any other parent would make
		// it throw ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
		lp.height = height;
		bannerLayout.setLayoutParams(lp);
		// The comparison is strict, so a banner at exactly its base height counts as collapsed.
		if (height > bannerBaseHeight) {
			bannerExpanded = true;
		} else {
			bannerExpanded = false;
		}
	}

	/**
	 * 刷新用的组件 (结束)
	 */

	private void setTeamSelection(boolean homeSelect, boolean draw,
			boolean guestSelect) {
		// Styles each odds box on its own, as either selected or normal. The callers in onClick
		// pass at most one true, or all false to clear the selection.
		if (homeSelect) {
			homeOddsLayout
					.setBackgroundResource(R.drawable.guess_selected_team_border);
			homeWinLabel.setTextColor(getResources().getColor(R.color.k14));
			homeOddsValue.setTextColor(getResources().getColor(R.color.k14));
		} else {
			homeOddsLayout
					.setBackgroundResource(R.drawable.guess_normal_team_border);
			homeWinLabel.setTextColor(getResources().getColor(R.color.k4));
			homeOddsValue.setTextColor(getResources().getColor(R.color.k4));
		}
		if (draw) {
			evenOddsLayout
					.setBackgroundResource(R.drawable.guess_selected_team_border);
			evenLabel.setTextColor(getResources().getColor(R.color.k14));
			evenOddsValue.setTextColor(getResources().getColor(R.color.k14));
		} else {
			evenOddsLayout
					.setBackgroundResource(R.drawable.guess_normal_team_border);
			evenLabel.setTextColor(getResources().getColor(R.color.k4));
			evenOddsValue.setTextColor(getResources().getColor(R.color.k4));
		}
		if (guestSelect) {
			guestOddsLayout
					.setBackgroundResource(R.drawable.guess_selected_team_border);
			guestWinLabel.setTextColor(getResources().getColor(R.color.k14));
			guestOddsValue.setTextColor(getResources().getColor(R.color.k14));
		} else {
			guestOddsLayout
					.setBackgroundResource(R.drawable.guess_normal_team_border);
			guestWinLabel.setTextColor(getResources().getColor(R.color.k4));
			guestOddsValue.setTextColor(getResources().getColor(R.color.k4));
		}

		// With nothing selected, the confirm text is dimmed to half-transparent white, the prompt
		// to pick an item is shown and the win estimate is hidden.
		if (!homeSelect && !draw && !guestSelect) {
			confirmButton.setTextColor(0x7fffffff);
			unSelectMsg.setVisibility(View.VISIBLE);
			drawWinLayout.setVisibility(View.GONE);
		} else {
			confirmButton.setTextColor(0xffffffff);
			unSelectMsg.setVisibility(View.GONE);
			drawWinLayout.setVisibility(View.VISIBLE);
		}
	}

	final void addLatestEntries(List<LatestBetRecordVo> records) {
		// Appends at most 10 rows, one per record, to latestEntryLayout. Rows already in the
		// layout are not removed here.
		for (int i = 0; i < records.size() && i < 10; i++) {
			latestEntryView = LayoutInflater.from(this).inflate(
					R.layout.guess_activity_match_detail_latest_entry, null);
			TextView phone = (TextView) latestEntryView
					.findViewById(R.id.entry_record_phone);
			TextView select = (TextView) latestEntryView
					.findViewById(R.id.entry_record_select);
			TextView points = (TextView) latestEntryView
					.findViewById(R.id.entry_record_bet_point);
			TextView time = (TextView) latestEntryView
					.findViewById(R.id.entry_record_time);
			phone.setText(records.get(i).getPhoneNumber());
			select.setText(records.get(i).getBetItemName() + "");
			points.setText(records.get(i).getBetPoints()
					+ getResources().getString(R.string.hengdabi));
			time.setText(DateUtils.formatMonthDay(records.get(i).getBetTime()));
			latestEntryLayout.addView(latestEntryView);
		}
	}

	/**
	 * Must run after setContentView, because it looks up every view by id. The listeners it
	 * attaches already exist, since they are created in field initializers when the activity is
	 * constructed.
	 */
	private void initViews() {
		topBarLayout = (RelativeLayout) findViewById(R.id.layout_view_top);
		ImageView backImg = (ImageView) findViewById(R.id.back);
		backImg.setImageResource(R.drawable.guess_back_icon);
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setText(getResources().getString(R.string.match_detail_title));

		keyboardLayout = (KeyboardListenerRelativeLayout) findViewById(R.id.guess_match_detail_layout);

		keyboardLayout.setOnResizeListener(resizeListener);

		bannerLayout = (LinearLayout) findViewById(R.id.guess_banner);
		scrollView = (ObservableScrollView) findViewById(R.id.scroll_view_part);
		scrollView.setScrollViewListener(scrollListener);
		// The scroll view gets its own touch listener, and dispatchTouchEvent also sees every
		// touch before it reaches the scroll view.
		scrollView.setOnTouchListener(new GuessMatchDetailTouchListener(this));

		homeTeamLogo = (ImageView) findViewById(R.id.home_team_logo);
		homeTeamName = (TextView) findViewById(R.id.home_team_name);

		guestTeamLogo = (ImageView) findViewById(R.id.guest_team_logo);
		guestTeamName = (TextView) findViewById(R.id.guest_team_name);

		unStartedLayout = (RelativeLayout) findViewById(R.id.un_started_layout);
		matchBeginTime = (TextView) findViewById(R.id.match_begin_time);

		ongoingLayout = (RelativeLayout) findViewById(R.id.ongoing_layout);
		scoreComparison = (TextView) findViewById(R.id.score_comparison);
		matchStatus = (TextView) findViewById(R.id.match_status);

		accountLabel = (TextView) findViewById(R.id.user_label1);
		loginLabel = (TextView) findViewById(R.id.user_label2);
		pointsLabel = (TextView) findViewById(R.id.user_label3);

		homeOddsLayout = (RelativeLayout) findViewById(R.id.home_team_odds_layout);
		homeOddsLayout.setOnClickListener(this);
		homeWinLabel = (TextView) findViewById(R.id.match_home_win);
		homeOddsValue = (TextView) findViewById(R.id.home_odds_value);

		evenOddsLayout = (RelativeLayout) findViewById(R.id.match_even_layout);
		evenOddsLayout.setOnClickListener(this);
		evenLabel = (TextView) findViewById(R.id.match_even);
		evenOddsValue = (TextView) findViewById(R.id.match_even_odds_value);

		guestOddsLayout = (RelativeLayout) findViewById(R.id.guest_team_odds_layout);
		guestOddsLayout.setOnClickListener(this);
		guestWinLabel = (TextView) findViewById(R.id.guest_home_win);
		guestOddsValue = (TextView) findViewById(R.id.guest_odds_value);

		reduceBtn = (TextView) findViewById(R.id.num_reduce_btn);
		reduceBtn.setOnClickListener(this);
		betCountInput = (EditText) findViewById(R.id.num_value);
		// The watcher runs on every text change, including the setText calls that onClick makes.
		betCountInput.addTextChangedListener(amountWatcher);
		plusBtn = (TextView) findViewById(R.id.num_plus_btn);
		plusBtn.setOnClickListener(this);
		maxBtn = (TextView) findViewById(R.id.num_max_btn);
		maxBtn.setOnClickListener(this);

		drawWinLayout = (LinearLayout) findViewById(R.id.draw_win_layout);
		drawWinPoints = (TextView) findViewById(R.id.draw_win_points);
		matchStartedMsg = (TextView) findViewById(R.id.match_started_msg);
		unSelectMsg = (TextView) findViewById(R.id.un_select_msg);
		confirmButton = (TextView) findViewById(R.id.confirm_bet_button);
		confirmButton.setOnClickListener(this);

		myBetLayout = (LinearLayout) findViewById(R.id.my_bet_layout);
		latestEntryLayout = (LinearLayout) findViewById(R.id.latest_entry_layout);
		myBetEmptyView = (TextView) findViewById(R.id.my_bet_no_record_layout);
		latestEntryEmptyView = (TextView) findViewById(R.id.latest_entry_no_record_layout);

		refreshTip = (TextView) findViewById(R.id.refresh_tip);
		refreshTime = (TextView) findViewById(R.id.refresh_time);
		refreshIcon = (GifView) findViewById(R.id.refresh_icon);
		refreshIcon.setGifImage(R.drawable.loading_guess);
		refreshIcon.setGifSize(DensityUtils.dpToPx(22),
				DensityUtils.dpToPx(22));
	}

	/**
	 * Reads the token again on each call, so a login that finished since the last call is picked
	 * up. The match detail is always requested, even with a null token, but the points request is
	 * only sent when logged in.
	 */
	private void loadData() {
		accessToken = SharePreferenceUtils.getAccessToken(this);
		if (HdbApplication.isLogin && accessToken != null) {
			PointRequest pointRequest = new PointRequest(accessToken);
			ServiceFactory.getPersonalPointService().loadPoints(pointRequest,
					pointCallback);
			accountLabel.setText(getResources().getString(
					R.string.guess_account));
			pointsLabel.setVisibility(View.VISIBLE);

		} else {
			accountLabel.setText(getResources()
					.getString(R.string.guess_have_not));
			loginLabel.setText(getResources().getString(R.string.guess_login));
			loginLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			// When logged out, the underlined login label opens the login page through onClick,
			// and the my-bet area shows its empty view.
			loginLabel.setOnClickListener(this);
			myBetEmptyView.setVisibility(View.VISIBLE);
		}
		// loadingDialog is created in onCreate before the first call, so it is not null here.
		if (!refreshing)
			loadingDialog.show();
		GuessMatchDetailRequest request = new GuessMatchDetailRequest(matchId,
				accessToken);
		ServiceFactory.getGuessService().loadMatchDetail(request, matchDataCallback);
	}

	/**
	 * Hides both match-status layouts and shows the refresh icon before reloading, then delegates
	 * the reload to resetBetState.
	 */
	private void refreshData() {
		refreshing = true;
		refreshIcon.setVisibility(View.VISIBLE);
		ongoingLayout.setVisibility(View.GONE);
		unStartedLayout.setVisibility(View.GONE);
		resetBetState();
	}

	/**
	 * Starts the reload first and then clears the visible selection, re-enables the plus and minus
	 * buttons and zeroes the win estimate. currentOdds and betPoints are left unchanged.
	 */
	final void resetBetState() {
		loadData();
		guestOddsLayout
				.setBackgroundResource(R.drawable.guess_normal_team_border);
		guestWinLabel.setTextColor(getResources().getColor(R.color.k4));
		guestOddsValue.setTextColor(getResources().getColor(R.color.k4));
		homeOddsLayout
				.setBackgroundResource(R.drawable.guess_normal_team_border);
		homeWinLabel.setTextColor(getResources().getColor(R.color.k4));
		homeOddsValue.setTextColor(getResources().getColor(R.color.k4));
		evenOddsLayout
				.setBackgroundResource(R.drawable.guess_normal_team_border);
		evenLabel.setTextColor(getResources().getColor(R.color.k4));
		evenOddsValue.setTextColor(getResources().getColor(R.color.k4));
		reduceBtn.setClickable(true);
		plusBtn.setClickable(true);
		drawWinPoints.setText("0");
		selectedItemId = null;
		drawWinLayout.setVisibility(View.GONE);
	}

	public void addBetRecords(List<BetMatchRecordVo> records) {
		// Appends at most 5 rows, one per record, to myBetLayout.
		for (int i = 0; i < records.size() && i < 5; i++) {
			betRecordItemView = LayoutInflater.from(this).inflate(
					R.layout.guess_activity_match_detail_bet_record, null);
			TextView select = (TextView) betRecordItemView
					.findViewById(R.id.record_select);
			TextView odds = (TextView) betRecordItemView
					.findViewById(R.id.record_odds);
			TextView points = (TextView) betRecordItemView
					.findViewById(R.id.record_points);
			TextView status = (TextView) betRecordItemView
					.findViewById(R.id.record_status);
			TextView time = (TextView) betRecordItemView
					.findViewById(R.id.record_time);
			select.setText(records.get(i).getBetItemName());
			// Calls toString on the odds, so each record needs non-null odds.
			odds.setText(records.get(i).getBetOdds().toString() + "");
			points.setText(records.get(i).getBetPoints()
					+ getResources().getString(R.string.hengdabi));

			// Compared as a number, so the boxed status must be non-null. 0 shows as waiting, 1 as
			// won, and any other value as not won.
			Byte realStatus = records.get(i).getBetStatus();
			if (realStatus == 0) {
				status.setText(getResources().getString(R.string.wait_draw2));
				status.setBackgroundResource(R.drawable.guess_wait_bg);
				status.setTextColor(getResources().getColor(R.color.k5));
			} else if (1 == realStatus) {
				status.setText(getResources().getString(R.string.draw_win2));
				status.setBackgroundResource(R.drawable.guess_win_bg);
				status.setTextColor(getResources().getColor(R.color.k3));
			} else {
				status.setText(getResources().getString(R.string.un_draw));
				status.setBackgroundResource(R.drawable.guess_nowin_bg);
				status.setTextColor(getResources().getColor(R.color.k13));
			}
			time.setText(DateUtils.formatMonthDay(records.get(i).getBetTime()));
			myBetLayout.addView(betRecordItemView);
		}
	}

	/**
	 * These callbacks and listeners are created once for each activity instance, when it is
	 * constructed, and each one is given this activity.
	 */
	private PointCallback pointCallback = new PointsUpdateCallback(this, this, false);

	private GuessMatchDetailCallback matchDataCallback = new MatchDetailResponseHandler(
			this, this, false);

	private GuessBetCallback betCallback = new BetSubmitCallback(this, this);
	private KeyboardListenerRelativeLayout.OnResizeListener resizeListener = new KeyboardStateListener(this);
	private ObservableScrollView.ScrollViewListener scrollListener = new ScrollColorListener(this);
	private TextWatcher amountWatcher = new BetAmountTextWatcher(this);
	/**
	 * These two fields only hold the row inflated most recently by their add method.
	 */
	private View latestEntryView;
	private View betRecordItemView;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Looks at every touch before the child views do, and always passes it on to super, so
		// scrolling and clicks still work during a pull.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			updateBannerHeight(bannerBaseHeight);
			dragHeight = bannerBaseHeight;
			dragStart = true;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			// A move only resizes the banner when the scroll view is at the top or the banner is
			// already expanded.
			if (scrollView.getScrollY() != 0 && !bannerExpanded)
				break;
			// The first move after a down event only records Y, which keeps a jump in the banner
			// height out of the first delta.
			if (dragStart) {
				touchLastY = y;
				dragStart = false;
			}
			// The cast applies before the division, so the result is truncated. For example, a
			// 41.6px move becomes 41 and then 20, so the banner grows at half the finger's speed.
			dragHeight += (int) (y - touchLastY) / 2;
			updateBannerHeight(dragHeight);
			touchLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// Releasing at the top level starts a refresh. The banner then snaps back to its base
			// height in every case.
			if (pullLevel == levelRefreshing) {
				// start refreshing data
				refreshData();
				pullLevel = levelNormal;
			}
			updateBannerHeight(bannerBaseHeight);
			break;
		// Any other action, such as a cancel, arms dragStart again without resizing the banner.
		default:
			dragStart = true;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only handles the login request code, and the resultCode is not checked. setFlags(0)
		// replaces all of the label's paint flags, which removes the underline.
		if (AppConstants.IntentResult500 == requestCode) {
			accessToken = SharePreferenceUtils.getAccessToken(this);
			if (HdbApplication.isLogin && accessToken != null) {
				loadData();
				loginLabel.getPaint().setFlags(0);
			}

		}
	}

	/*
	 * 判断网络连接
	 */

	@Override
	public void onClick(View v) {
		// The network is checked on every click. When offline, the tapped action is dropped, and
		// the odds boxes, stake controls and confirm button are disabled.
		if (NetworkUtils.isNetworkAvailable(this)) {

			BigDecimal zeroOdds = new BigDecimal("0");
			if (toast != null) {
				toast.cancel();
			}
			switch (v.getId()) {
			case R.id.user_label2:
				Intent intent = new Intent(this, LoginPageActivity.class);
				startActivityForResult(intent, AppConstants.IntentResult500);
				break;
			case R.id.home_team_odds_layout:
				// Tapping the selected item again deselects it and zeroes the odds. Otherwise the
				// item is selected and its odds are used, and null odds keep the previous value.
				// The estimate is then refreshed, for example floor(1.85 × 100) = 185.
				if (betItems != null && betItems.size() > 0) {
					if (selectedItemId != null
							&& selectedItemId.longValue() == betItems.get(0).getId().longValue()) {
						selectedItemId = null;
						currentOdds = zeroOdds;
						setTeamSelection(false, false, false);
					} else {
						selectedItemId = betItems.get(0).getId();

						if (betItems.get(0).getOdds() != null) {
							currentOdds = betItems.get(0).getOdds();
						}
						setTeamSelection(true, false, false);
					}
				}
				drawWinPoints
						.setText(String.valueOf((int) Math.floor(currentOdds
								.doubleValue() * betPoints.intValue())));
				break;
			// Same toggle as the home box, but for bet item 1.
			case R.id.match_even_layout:
				if (betItems != null && betItems.size() > 1) {
					if (selectedItemId != null
							&& selectedItemId.longValue() == betItems.get(1).getId().longValue()) {
						selectedItemId = null;
						currentOdds = zeroOdds;
						setTeamSelection(false, false, false);
					} else {
						selectedItemId = betItems.get(1).getId();
						if (betItems.get(1).getOdds() != null) {
							currentOdds = betItems.get(1).getOdds();
						}
						setTeamSelection(false, true, false);
					}
				}
				drawWinPoints
						.setText(String.valueOf((int) Math.floor(currentOdds
								.doubleValue() * betPoints.intValue())));
				break;
			// Same toggle as the home box, but for bet item 2.
			case R.id.guest_team_odds_layout:

				if (betItems != null && betItems.size() > 2) {
					if (selectedItemId != null
							&& selectedItemId.longValue() == betItems.get(2).getId().longValue()) {
						selectedItemId = null;
						currentOdds = zeroOdds;
						setTeamSelection(false, false, false);
					} else {
						selectedItemId = betItems.get(2).getId();
						if (betItems.get(2).getOdds() != null) {
							currentOdds = betItems.get(2).getOdds();
						}
						setTeamSelection(false, false, true);
					}
				}
				drawWinPoints
						.setText(String.valueOf((int) Math.floor(currentOdds
								.doubleValue() * betPoints.intValue())));
				break;
			case R.id.num_reduce_btn:

				// Leaving the maximum re-enables plus. The stake then drops by 10 without a bounds
				// check, and the minus button is disabled once the stake reaches minBet or goes
				// below it, for example 20 becomes 10 when minBet is 10.
				if (betPoints.intValue() == maxBet.intValue()) {
					plusBtn.setClickable(true);
				}

				betPoints -= 10;
				betCountInput.setText(String.valueOf(betPoints));
				drawWinPoints.setText(String.valueOf((int) Math.floor(betPoints
						* currentOdds.doubleValue())));

				if (betPoints <= minBet) {
					reduceBtn.setClickable(false);
				}

				break;
			case R.id.num_plus_btn:

				// Mirror of the minus button: plus is disabled once the stake reaches maxBet or
				// goes above it.
				if (betPoints.intValue() == minBet.intValue()) {
					reduceBtn.setClickable(true);
				}

				betPoints += 10;
				betCountInput.setText(String.valueOf(betPoints));
				drawWinPoints.setText(String.valueOf((int) Math.floor(betPoints
						* currentOdds.doubleValue())));

				if (betPoints >= maxBet) {
					plusBtn.setClickable(false);
				}
				break;
			case R.id.num_max_btn:
				// Starts at maxBet and then limits it by the balance when logged in. With min 10
				// and max 1000, a balance of 350 gives 350, a balance of 5 gives 10 with both
				// buttons disabled, and a balance of 2000 gives 1000.
				betPoints = maxBet;
				betCountInput.setText(String.valueOf(maxBet));
				drawWinPoints.setText(String.valueOf((int) Math.floor(maxBet
						* currentOdds.doubleValue())));

				if (HdbApplication.isLogin && myPoints > minBet && myPoints < maxBet) {

					betPoints = myPoints.intValue();
					betCountInput.setText(String.valueOf(myPoints));
					drawWinPoints.setText(String.valueOf((int) Math
							.floor(myPoints * currentOdds.doubleValue())));
				}
				plusBtn.setClickable(false);
				reduceBtn.setClickable(true);
				if (HdbApplication.isLogin && myPoints <= minBet) {
					betPoints = minBet;
					betCountInput.setText(String.valueOf(minBet));
					drawWinPoints.setText(String.valueOf((int) Math
							.floor(minBet * currentOdds.doubleValue())));
					plusBtn.setClickable(false);
					reduceBtn.setClickable(false);
				}
				toast = Toast.makeText(this,
						getResources().getString(R.string.bet_all_msg),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case R.id.confirm_bet_button:
				// 加入统计
				if (!HdbApplication.isLogin || accessToken == null) {
					Intent loginIntent = new Intent(this, LoginPageActivity.class);
					startActivityForResult(loginIntent, AppConstants.IntentResult500);
				} else {
					LogAgentUtils.onEventWithParam(this, userName,
							"Click.Bet", pageParams);
					if (myPoints < betPoints) {
						toast = Toast
								.makeText(
										this,
										getResources()
												.getString(
														R.string.hengdabi_not_enough),
										Toast.LENGTH_SHORT);
						toast.show();
						return;
					} else if (betPoints < minBet) {
						// Only the input text is reset to the limit here. Any change to betPoints
						// comes from the text watcher.
						betCountInput.setText(minBet.toString());
						drawWinPoints.setText(String.valueOf((int) Math
								.floor(minBet * currentOdds.doubleValue())));
						toast = Toast.makeText(this,
								getResources().getString(R.string.guess_bet_min)
										+ minBet
										+ getResources().getString(
												R.string.hengdabi),
								Toast.LENGTH_SHORT);
						toast.show();
						return;
					} else if (betPoints > maxBet) {
						betCountInput.setText(maxBet.toString());
						drawWinPoints.setText(String.valueOf((int) Math
								.floor(maxBet * currentOdds.doubleValue())));
						toast = Toast.makeText(this,
								getResources().getString(R.string.guess_bet_max)
										+ maxBet
										+ getResources().getString(
												R.string.hengdabi),
								Toast.LENGTH_SHORT);
						toast.show();
						return;
					} else if (selectedItemId == null) {
						toast = Toast
								.makeText(
										this,
										getResources().getString(
												R.string.select_bet_item),
										Toast.LENGTH_SHORT);
						toast.show();
						return;
					}
					// Every check has passed, so the dialog is shown and the bet is sent with the
					// token, match, item and stake.
					loadingDialog.show();
					GuessBetRequest request = new GuessBetRequest(accessToken,
							matchId, selectedItemId, betPoints);
					ServiceFactory.getGuessRecordService().placeBet(request,
							betCallback);
				}
				break;
			default:
				break;
			}
		} else {
			// 无网络时禁用所有操作
			homeOddsLayout.setClickable(false);
			evenOddsLayout.setClickable(false);
			guestOddsLayout.setClickable(false);
			reduceBtn.setClickable(false);
			betCountInput.setEnabled(false);
			plusBtn.setClickable(false);
			maxBtn.setClickable(false);
			confirmButton.setClickable(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The page title is set before super.onCreate, so pageParams gets it. requestWindowFeature
		// must come before setContentView.
		setPageTitle("MatchDetail");
		pageParams.put("PageObject", getPageTitle());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guess_activity_match_detail);

		loadingDialog = DialogUtils.getLoadingDialog(this);

		// When the intent carries no match id, the value is -1, and loadData still sends that id.
		matchId = getIntent().getLongExtra("guess_match_id", -1L);

		initViews();
		refreshing = false;
		loadData();

		// Measured after the views are bound. updateBannerHeight uses this as the resting height.
		bannerBaseHeight = ImageSizeUtils.getViewHeight(bannerLayout);
		bannerExpanded = false;
	}

	/**
	 * Each time the page leaves the foreground, the counter goes back to its starting value of 1.
	 */
	@Override
	protected void onPause() {
		// betInputChangeCount is static, so this reset is shared by every instance of this page.
		betInputChangeCount = 1;
		super.onPause();
	}

}
