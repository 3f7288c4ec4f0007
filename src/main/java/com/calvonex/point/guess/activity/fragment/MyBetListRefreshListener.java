package com.calvonex.point.guess.activity.fragment;

import com.calvonex.point.common.view.widget.XListView;

class MyBetListRefreshListener implements XListView.XListViewListener {

	final MyBetListFragment outer;

	MyBetListRefreshListener(MyBetListFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh() {
		outer.page = 1;
		outer.loadData();
		outer.finishRefresh();
	}

	@Override
	public void onLoadMore() {
		if (outer.hasMore) {
			// Load-more stays off until the callback re-enables it, so a second pull can't request
			// the same next page. finishRefresh runs once the request is sent, not when it
			// answers.
			outer.listView.setPullLoadEnable(false);
			outer.page++;
			outer.loadData();
			outer.finishRefresh();
		}
	}
}
