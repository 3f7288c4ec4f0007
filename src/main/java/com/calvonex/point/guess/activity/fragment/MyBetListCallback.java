/*
 * Handles the bet list response for MyBetListFragment, writing straight into its package-private
 * list, adapter, paging flags and list view.
 */
package com.calvonex.point.guess.activity.fragment;

import android.content.Context;
import android.view.View;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.util.ProgressDialogUtils;
import com.calvonex.point.guess.remote.callback.GuessMyBetListCallback;
import com.calvonex.point.guess.remote.response.GuessMyBetListResponse;
import com.calvonex.point.guess.remote.response.model.MyBetVo;

import java.util.List;

class MyBetListCallback extends GuessMyBetListCallback {

	final MyBetListFragment fragment;

	MyBetListCallback(MyBetListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, GuessMyBetListResponse response) {
		// Turns pull-to-load back on, which onLoadMore turns off before it asks for the next page.
		fragment.listView.setPullLoadEnable(true);
		Integer pageNo = response.getPage().getPageNo();
		List<MyBetVo> bets = response.getPage().getResult();
		if (bets != null && bets.size() > 0) {
			fragment.listView.setPullLoadEnable(true);
			// A first page replaces the list, and a page shorter than AppConstants.PAGE_SIZE also
			// ends paging here. Later pages only append, and a short later page leaves hasMore
			// unchanged.
			if (pageNo == 1) {
				fragment.bets.clear();
				fragment.page = 1;
				fragment.hasMore = true;
				if (bets.size() < AppConstants.PAGE_SIZE) {
					fragment.listView.setPullLoadEnable(false);
					fragment.hasMore = false;// 是否还有下一页
				}
			}
			// fragment.bets is the same list the adapter holds; updateBets re-notifies the list view.
			fragment.bets.addAll(bets);
			fragment.adapter.updateBets(fragment.bets);
			ProgressDialogUtils.dismissProgressDialog();
		} else {
			// An empty first page clears the list and shows the empty view. Any empty page ends
			// paging through noMoreData.
			if (pageNo == 1) {
				fragment.bets.clear();
				fragment.adapter.updateBets(fragment.bets);
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.listView.setEmptyView(fragment.emptyView);
			}
			fragment.listView.noMoreData();
		}
		// Runs for both empty and non-empty pages.
		fragment.listView.setRefreshTime(DateUtils.formatShortSlashDateTime(System.currentTimeMillis()));
	}

	@Override
	public void onError(int statusCode, CommonResponse response) {
		fragment.listView.setPullLoadEnable(true);
	}
}
