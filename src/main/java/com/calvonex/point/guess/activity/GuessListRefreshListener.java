/*
 * Maps the list screen's pull-to-refresh gestures to paging by day. Pulling down asks the activity
 * to load the previous day, and pulling up asks it to load the next day.
 */
package com.calvonex.point.guess.activity;

import android.widget.ListView;

import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;

class GuessListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final GuessListActivity activity;

    GuessListRefreshListener(GuessListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPreviousDay();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadNextDay();
    }
}
