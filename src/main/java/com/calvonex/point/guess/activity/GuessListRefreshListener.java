package com.calvonex.point.guess.activity;

import android.widget.ListView;

import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;

class GuessListRefreshListener implements PullToRefreshBase.d<ListView> {

    final GuessListActivity activity;

    GuessListRefreshListener(GuessListActivity activity){
        this.activity = activity;
    }

    /**
     * Loads the previous day.
     */
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadPreviousDay();
    }

    /**
     * Loads the next day.
     */
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        activity.loadNextDay();
    }
}
