/*
 * Shows a pull-to-refresh, pinned-section list of guess matches that grows one day at a time in
 * either direction. onCreate builds the header (coin icon plus a "my bet" text link), wires the
 * list to an adapter sharing the matches list, then loads from the current time. loadPreviousDay
 * and loadNextDay ask for the day before the adapter's mMinDate or after its mMaxDate. Each
 * request gets a MatchListCallback holding its direction, which prepends (0) or appends (1)
 * results to matches and refreshes the adapter. Clicking a MatchVo row opens its detail page and
 * logs a tracking event.
 */
package com.calvonex.point.guess.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.view.widget.PinnedSectionList;
import com.calvonex.point.guess.activity.adapter.GuessListAdapter;
import com.calvonex.point.guess.remote.callback.GuessMatchListCallback;
import com.calvonex.point.guess.remote.request.GuessMatchListRequest;
import com.calvonex.point.guess.remote.response.GuessMatchListResponse;
import com.calvonex.point.guess.remote.response.model.MatchVo;
import com.calvonex.point.login.activity.LoginPageActivity;
import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;
import com.calvonex.point.pulltorefresh.library.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞猜赛程列表Activity
 */
public class GuessListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private PullToRefreshPinnedSectionListView listView;
	private PinnedSectionList pinnedListView;
	private GuessListAdapter adapter;
	private ImageView rightMenuImage;
	private TextView titleView;

	/**
	 * Same list instance is handed to the adapter in onCreate; callbacks mutate it in place and
	 * then pass it to refreashData.
	 */
	private List<MatchVo> matches = new ArrayList<MatchVo>();

	/**
	 * Sent as the minimum page size on every request.
	 */
	private final int pageSize = 15;
	/**
	 * Reused map: PageObject is set once in onCreate, while ParamObject and Positon are
	 * overwritten on each click before logging.
	 */
	private Map<String, String> trackingParams = new HashMap<String, String>();

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new GuessListRefreshListener(this);

	/**
	 * Only this load shows the loading dialog; the callback dismisses it on both success and
	 * error. Direction 1 makes the results append.
	 */
	private void loadFirstPage() {
		DialogUtils.show(this, DialogUtils.LOADING_DIALG);
		GuessMatchListRequest request = new GuessMatchListRequest();
		request.setDate(System.currentTimeMillis());
		request.setDirection(1);
		request.setMinPageSize(pageSize);
		ServiceFactory.getGuessService().loadMatchList(request, new MatchListCallback(request.getDirection(), this));
	}

	/**
	 * 加载前一天数据
	 */
	public void loadPreviousDay() {
		GuessMatchListRequest request = new GuessMatchListRequest();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, so the request date is exactly one day before
		// adapter.mMinDate; direction 0 makes the results prepend.
		request.setDate(adapter.mMinDate - 24 * 60 * 60 * 1000);
		request.setDirection(0);
		request.setMinPageSize(pageSize);
		ServiceFactory.getGuessService().loadMatchList(request, new MatchListCallback(request.getDirection(), this));
	}

	/**
	 * 获取后一天的赛程
	 */
	public void loadNextDay() {
		GuessMatchListRequest request = new GuessMatchListRequest();
		// Same one-day step forward from adapter.mMaxDate; direction 1 appends the results at the
		// end.
		request.setDate(adapter.mMaxDate + 24 * 60 * 60 * 1000);
		request.setDirection(1);
		request.setMinPageSize(pageSize);
		ServiceFactory.getGuessService().loadMatchList(request, new MatchListCallback(request.getDirection(), this));
	}

	/**
	 * 前往我的投注界面
	 */
	@Override
	public void info(View v) {
		// Guests are sent to login with request code IntentResult200; logged-in users go straight
		// to their bet list.
		if (!HdbApplication.getInstance().isLogin) {
			startActivityForResult(new Intent(this, LoginPageActivity.class), AppConstants.IntentResult200);
		} else {
			startActivity(new Intent(this, GuessMyBetListActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageTitle("MatchList");
		trackingParams.put("PageObject", getPageTitle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guess_activity_list);
		RelativeLayout layoutTopView = (RelativeLayout) findViewById(R.id.layout_view_top);
		layoutTopView.setBackgroundColor(getResources().getColor(R.color.white));
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.guess_title);

		// 替换掉原有的按钮图片
		rightMenuImage = (ImageView) layoutTopView.findViewById(R.id.right_menu);
		rightMenuImage.setImageResource(R.drawable.coin_icon);

		// 适当调整图标和文字的位置
		RelativeLayout.LayoutParams rightMenuParams = (RelativeLayout.LayoutParams) rightMenuImage.getLayoutParams();
		// A 40dp right margin moves the icon left, leaving room for the text added below, which
		// sits at the parent's right with a 9dp margin.
		rightMenuParams.rightMargin = DensityUtils.dpToPx(40);
		rightMenuImage.setLayoutParams(rightMenuParams);

		// 新增文字
		TextView rightMenuText = new TextView(this);
		RelativeLayout.LayoutParams rightMenuTextParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightMenuTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightMenuTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rightMenuTextParams.bottomMargin = DensityUtils.dpToPx(12);
		rightMenuTextParams.rightMargin = DensityUtils.dpToPx(9);
		rightMenuText.setText(getResources().getText(R.string.guess_my_bet));
		rightMenuText.setTextColor(getResources().getColor(R.color.k4));
		rightMenuText.setOnClickListener(new GuessListInfoClickListener(this));
		layoutTopView.addView(rightMenuText, rightMenuTextParams);

		listView = (PullToRefreshPinnedSectionListView) findViewById(R.id.guess_list_listview);
		// BOTH enables the header pull and the footer pull; the labels below are replaced with
		// load-more texts.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.mHeaderLayout.setPullLabel(getResources().getString(R.string.pull_down_to_loadmore));
		listView.mHeaderLayout.setReleaseLabel(getResources().getString(R.string.release_to_loadmore));
		listView.mFooterLayout.setPullLabel(getResources().getString(R.string.pull_up_to_loadmore));
		listView.mFooterLayout.setReleaseLabel(getResources().getString(R.string.release_to_loadmore));
		pinnedListView = (PinnedSectionList) listView.getRefreshableView();
		pinnedListView.setShadowVisible(false);
		adapter = new GuessListAdapter(this, matches, getDisplayOptions());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(refreshListener);

		// Runs after the adapter and listeners are attached, because the callback refreshes the
		// adapter and ends the list's refresh state.
		loadFirstPage();
	}

	// 加载赛程数据
	class MatchListCallback extends GuessMatchListCallback {
		/**
		 * Chooses prepend or append and whether the list jumps to adapter.mNeedShowPosition
		 * afterwards.
		 */
		private int requestDirection;
		private Context context;

		public MatchListCallback(int requestDirection, Context context) {
			super(context);
			this.context = context;
			this.requestDirection = requestDirection;
		}

		@Override
		public void onSuccess(int code, GuessMatchListResponse response) {
			List<MatchVo> result = response.getResult();
			if (result != null) {
				switch (requestDirection) {
					case 0:
						// 前一天的数据放到列表最顶部
						for (int i = result.size() - 1; i >= 0; i--) {
							matches.add(0, result.get(i));
						}
						break;
					case 1:
						// 后一天的数据追加到列表末尾
						for (MatchVo match : result) {
							matches.add(match);
						}
						break;
				}
			}

			// 设置adapter
			adapter.refreashData(matches);
			listView.onRefreshComplete();
			DialogUtils.dismiss();
			if (requestDirection == 0) {
				// After prepending, the selection moves to the position the adapter reports in
				// mNeedShowPosition rather than staying at index 0.
				pinnedListView.setSelection(adapter.mNeedShowPosition);
			}
			// A null or empty result leaves matches unchanged and only shows the no-more-data
			// toast.
			if (result == null || result.size() == 0) {
				Toast.makeText(GuessListActivity.this, R.string.no_more_data,
					Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onError(int code, CommonResponse response) {
			// On failure matches is untouched; only the dialog and the refresh state are cleared.
			DialogUtils.dismiss();
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 点击赛况项跳转到详情页
		if (!(adapter.getListShow().get((int) id) instanceof String)) {
			if (adapter.getListShow().get((int) id) instanceof MatchVo) {
				long matchId = ((MatchVo) adapter.getListShow().get((int) id)).getId();
				Intent intent = new Intent(this,
					GuessMatchDetailActivity.class);
				// The detail page receives the match id under the key "guess_match_id".
				intent.putExtra("guess_match_id", matchId);
				trackingParams.put("ParamObject", String.valueOf(matchId));
				// The value logged as the position is the row id.
				trackingParams.put("Positon", String.valueOf(id));
				LogAgentUtils.onEventWithParam(this, userName,
					"Click.Match", trackingParams);
				startActivity(intent);
			}
		}
	}
}
