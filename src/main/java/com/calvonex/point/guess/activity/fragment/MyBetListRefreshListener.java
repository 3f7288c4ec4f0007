/*
 * Turns XListView refresh and load-more gestures into fragment page requests.
 */
package com.calvonex.point.guess.activity.fragment;

import com.calvonex.point.common.view.widget.XListView;

class MyBetListRefreshListener implements XListView.XListViewListener {

	final MyBetListFragment fragment;

	MyBetListRefreshListener(MyBetListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.page = 1;
		fragment.loadData();
		fragment.finishRefresh();
	}

	@Override
	public void onLoadMore() {
		if (fragment.hasMore) {
			// Turned off here; MyBetListCallback turns it back on in both onSuccess and onError.
			fragment.listView.setPullLoadEnable(false);
			fragment.page++;
			fragment.loadData();
			fragment.finishRefresh();
		}
	}
}
