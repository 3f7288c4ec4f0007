/*
 * Shows lottery activities in a pull-to-refresh grid. loadFirstPage sets pageNum to 1, fetches the
 * lottery service and requests the first page with activityListCallback. loadNextPage increments
 * pageNum and requests the next page with a new page callback. It needs loadFirstPage to have run
 * first, because pageNum and lotteryService are only set there. loadBetNums sends the ids of the
 * loaded activities in one comma-joined request and keeps them, in order, in selectedIds. The
 * fields activities, serverTime, selectedIds and pageNum are package-private state shared with the
 * callback and listener classes built with this activity.
 */
package com.calvonex.point.lottery.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.activity.adapter.LotteryListAdapter;
import com.calvonex.point.lottery.remote.callback.LotteryActivityListCallback;
import com.calvonex.point.lottery.remote.callback.ServerTimeCallback;
import com.calvonex.point.lottery.remote.request.LotteryActivityListRequest;
import com.calvonex.point.lottery.remote.request.LotteryBetNumRequest;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityModel;
import com.calvonex.point.lottery.remote.service.LotteryQueryService;
import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;
import com.calvonex.point.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 单页展示所有抽奖活动
 */
public class LotteryListActivity extends BaseActivity {
	private TextView titleView = null; //标题文本
	PullToRefreshGridView gridView = null; //抽奖活动列表
	LotteryListAdapter adapter; //基于gridView的抽奖活动列表适配器
	List<LotteryActivityModel> activities = new ArrayList<LotteryActivityModel>(); //所有抽奖活动结果列表
	Long serverTime = 0L; //服务器时间
	/**
	 * Filled in the same order as activities, so index i refers to the same activity in both
	 * lists.
	 */
	List<Long> selectedIds = new ArrayList<Long>(); //当前页所有抽奖活动的id
	Integer pageNum; //当前加载的页码
	LotteryQueryService lotteryService; //抽奖服务类
	private Toast toast = null; //没有更多数据的提示
	Map<String, String> trackParams = new HashMap<String, String>(); //追踪分为输入参数
	
	//获取服务器时间回调接口
	ServerTimeCallback serverTimeCallback = new LotteryListServerTimeCallback(
			this, this);
	
	//获取所有抽奖活动回调接口
	private LotteryActivityListCallback activityListCallback = new LotteryListRefreshCallback(this, this);

	/**
	 * 初始化抽奖列表页面需要的控件及回调
	 * 
	 */
	private void initViews() {
		RelativeLayout title = (RelativeLayout) findViewById(R.id.layout_view_top);
		title.setBackgroundColor(getResources().getColor(R.color.white));

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.lottery_list_title);

		gridView = (PullToRefreshGridView) findViewById(R.id.lottery_list_gridview);
		// Mode BOTH allows pulling from either end; the refresh listener receives this activity.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(new LotteryListRefreshListener(this));
		// The adapter starts with an empty list and the device clock as its time value.
		adapter = new LotteryListAdapter(this, new ArrayList<LotteryActivityModel>(), System.currentTimeMillis(), super.getDisplayOptions());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new LotteryListItemClickListener(this));
	}

	/**
	 * 加载下一页抽奖活动结果
	 * 
	 */
	final void loadNextPage() {
		// For example, page 1 becomes 2 before the request is built.
		pageNum++;
		LotteryActivityListRequest request = new LotteryActivityListRequest(pageNum, AppConstants.PAGE_SIZE);
		lotteryService.requestActivityList(request, new LotteryListPageCallback(this, this));
	}
	

	/**
	 * 展示没有更多活动的提示语
	 * 
	 */
	final void showNoMoreToast() {
		// A single Toast is created once and reused, so repeated calls show the same instance.
		if (toast == null) {
			toast = Toast.makeText(this, R.string.no_more_data, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * 加载第一页抽奖活动结果
	 * 
	 */
	final void loadFirstPage() {
		pageNum = 1;
		DialogUtils.show(this, DialogUtils.LOADING_DIALG);
		LotteryActivityListRequest request = new LotteryActivityListRequest(pageNum, AppConstants.PAGE_SIZE);
		this.lotteryService = ServiceFactory.getLotteryRecordService();
		lotteryService.requestActivityList(request, activityListCallback);
	}

	/**
	 * 加载所有抽奖活动的参与人数
	 * 
	 */
	final void loadBetNums() {
		// Cleared first so the ids always match the current activities list, even after an earlier
		// call.
		selectedIds.clear();
		String param = "";
		int activityCount = activities.size();
		for (int i = 0; i < activityCount; i++) {
			// A null id is replaced by this fixed value, so the id list and the request string
			// keep one entry per activity.
			Long curId = -799999999998999999L; // set initial value to empty id
			if (activities.get(i).getId() != null) {
				curId = activities.get(i).getId();
			}
			selectedIds.add(curId);

			// For example, ids 5, 7 and null give "5,7,-799999999998999999".
			if (i == 0) {
				param += curId;
			} else {
				param += "," + curId;
			}
		}

		LotteryBetNumRequest request = new LotteryBetNumRequest(param);
		ServiceFactory.getLotteryRecordService().requestBetNum(request,
				new LotteryListBetNumCallback(this, this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setPageTitle("LotteryList");
		trackParams.put("PageObject", getPageTitle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_activity_list);
		initViews();
		loadFirstPage();
	}

}
