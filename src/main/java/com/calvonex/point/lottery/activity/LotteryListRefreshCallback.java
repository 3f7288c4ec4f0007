/*
 * Handles the reply for the first page of the lottery list. A non-empty page replaces the current
 * list and starts the server time request through activity.serverTimeCallback. An empty page or an
 * error closes the progress dialog and stops the refresh animation.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.remote.callback.LotteryActivityListCallback;
import com.calvonex.point.lottery.remote.response.LotteryActivityListResponse;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityModel;
import com.calvonex.point.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class LotteryListRefreshCallback extends LotteryActivityListCallback {
    final LotteryListActivity activity;

    LotteryListRefreshCallback(LotteryListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, LotteryActivityListResponse lotteryActivityListResponse) {
        // Both pull directions are enabled once any first-page reply arrives, even an empty one,
        // so the user can then pull up for more.
        activity.gridView.setMode(PullToRefreshBase.Mode.BOTH);
        List<LotteryActivityModel> models = lotteryActivityListResponse.getPage().getResult();
        if(models != null && models.size() > 0){
            // Old entries are dropped only when new ones have arrived, so an empty reply keeps the
            // list that is already on screen.
            if(activity.activities.size() > 0){
                activity.activities.clear();
            }
            activity.activities.addAll(models);
            activity.lotteryService.requestServerTime(activity.serverTimeCallback, ServerTimeResponse.class);
        } else {
            activity.showNoMoreToast();
            DialogUtils.dismiss();
            activity.gridView.onRefreshComplete();
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        DialogUtils.dismiss();
        activity.gridView.onRefreshComplete();
    }
}
