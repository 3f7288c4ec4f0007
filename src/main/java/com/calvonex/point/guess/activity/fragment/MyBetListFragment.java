/*
 * Shows a paged list of the user's bets, optionally filtered by a status byte. The first request
 * waits until the view exists and the fragment is visible, and it runs once. Later requests come
 * from refresh, load-more or the filter buttons. One GuessMyBetListRequest is reused, updated with
 * the current page and status, and MyBetListCallback writes each response back into this
 * fragment's package-private fields.
 */
package com.calvonex.point.guess.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.common.view.widget.XListView;
import com.calvonex.point.guess.activity.adapter.MyBetAdapter;
import com.calvonex.point.guess.remote.client.GuessBetApi;
import com.calvonex.point.guess.remote.request.GuessMyBetListRequest;
import com.calvonex.point.guess.remote.response.model.MyBetVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的竞猜列表
 */
public class MyBetListFragment extends Fragment implements View.OnClickListener {

	private GuessBetApi betService;

	private String accessToken;

	XListView listView;

	TextView emptyView;

	/**
	 * Page number to request, starting at 1. Refresh and the filter buttons reset it to 1, and
	 * load-more increments it.
	 */
	int page = 1;

	MyBetAdapter adapter;

	/**
	 * The adapter gets this same list object, so the callback can clear it and append to it in
	 * place.
	 */
	List<MyBetVo> bets = new ArrayList<MyBetVo>();

	private GuessMyBetListRequest request;

	boolean hasMore = true;

	private View rootView;

	private boolean viewCreated;

	/**
	 * Set after the first deferred load and never cleared, so loadIfReady loads at most once per
	 * fragment instance.
	 */
	private boolean dataLoaded;

	XListView.XListViewListener listListener = new MyBetListRefreshListener(this);

	// 是否显示
	protected boolean userVisible;

	private void initViews() {
		if (getArguments() != null) {
			// A missing key gives null, which means no status filter.
			status = (Byte) getArguments().getSerializable("status");
		}

		emptyView = (TextView)rootView.findViewById(R.id.empty_view);

		listView = (XListView) rootView.findViewById(R.id.my_bet_list_listview);
		listView.setXListViewListener(listListener);
        // Load-more stays off until the first successful response turns it on.
        listView.setPullLoadEnable(false);
		adapter = new MyBetAdapter(getActivity(), bets, getImageOptions());
		listView.setAdapter(adapter);
		betService = ServiceFactory.getGuessRecordService();
		accessToken = SharePreferenceUtils.getAccessToken(getActivity());
		request = new GuessMyBetListRequest(page, AppConstants.PAGE_SIZE, accessToken, status);
	}

	/**
	 * Copies page and status onto the shared request before each call, since both change between
	 * calls.
	 */
	final void loadData() {
		request.setPage(page);
		request.setStatus(status);
		betService.loadMyBetList(request, new MyBetListCallback(this, getActivity()));
	}

	final void finishRefresh() {
		listView.finishLoadMore();
		listView.stopRefresh();
		listView.setRefreshTime(DateUtils.formatShortSlashDateTime(System.currentTimeMillis()));
	}

	protected void loadIfReady() {
		// setUserVisibleHint may arrive before or after onCreateView, so both paths call this, and
		// the three flags decide when the single load happens.
		if (viewCreated && userVisible && !dataLoaded) {
			loadData();
			dataLoaded = true;
		}
	}
	protected DisplayImageOptions imageOptions;

	protected DisplayImageOptions getImageOptions() {
		if (imageOptions == null) {
			// Built once on first use. Loading, empty-URI and failed images all show the same
			// color drawable.
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(getResources().getDrawable(R.color.loadfailimg))
					.showImageForEmptyUri(getResources().getDrawable(R.color.loadfailimg))
					.showImageOnFail(getResources().getDrawable(R.color.loadfailimg)).build();
		}
		return imageOptions;
	}

	protected void onUserVisible() {
		loadIfReady();
	}

	protected void onUserInvisible() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. It is detached from its old parent
		// before it is returned, because a view that has a parent cannot be added to another one.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.guess_fragment_my_bet_list, container, false);
			initViews();
			viewCreated = true;
			loadIfReady();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Every filter button restarts at page 1: all_btn clears the filter, wait_draw_btn uses 0
		// and draw_btn uses 1.
		page = 1;
		switch (v.getId()) {
			case R.id.all_btn:
				status = null;
				loadData();
				break;

			case R.id.wait_draw_btn:
				status = (byte) 0;
				loadData();
				break;

			case R.id.draw_btn:
				status = (byte) 1;
				loadData();
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			userVisible = true;
			onUserVisible();
		} else {
			userVisible = false;
			onUserInvisible();
		}
	}

	/**
	 * null means no status filter. It comes from the constructor, through the arguments, or from
	 * onClick.
	 */
	private Byte status;

	public MyBetListFragment() {

	}

	/**
	 * When the system recreates a fragment it uses the no-argument constructor and restores the
	 * arguments, so status is kept there too.
	 */
	public MyBetListFragment(Byte status) {
		this.status = status;
		Bundle args = new Bundle();
		args.putSerializable("status", status);
		setArguments(args);
	}
}
