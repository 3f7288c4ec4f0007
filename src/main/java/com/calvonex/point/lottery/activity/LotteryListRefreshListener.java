/*
 * Connects the pull-to-refresh grid to LotteryListActivity: pulling down reloads the first page
 * and pulling up asks for the next one, with both loads handled by the activity.
 */
package com.calvonex.point.lottery.activity;

import android.widget.GridView;

import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;

class LotteryListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final LotteryListActivity activity;

    LotteryListRefreshListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    // 重新加载第一页
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        activity.loadFirstPage();
    }

    // 加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        activity.loadNextPage();
    }
}
