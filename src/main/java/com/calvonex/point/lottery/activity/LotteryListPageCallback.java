/*
 * Handles the reply for a further page of the lottery list. New activities are appended to the
 * existing list, and the server time request is then started through activity.serverTimeCallback.
 * An empty page shows the no-more toast and stops the refresh animation instead.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.lottery.remote.callback.LotteryActivityListCallback;
import com.calvonex.point.lottery.remote.response.LotteryActivityListResponse;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityModel;

import java.util.List;

class LotteryListPageCallback extends LotteryActivityListCallback {
    final LotteryListActivity activity;

    LotteryListPageCallback(LotteryListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, LotteryActivityListResponse lotteryActivityListResponse) {
        List<LotteryActivityModel> models = lotteryActivityListResponse.getPage().getResult();
        if(models != null && models.size() > 0){
            // Appended rather than replaced, so earlier pages stay in the grid.
            activity.activities.addAll(models);
            activity.lotteryService.requestServerTime(activity.serverTimeCallback, ServerTimeResponse.class);
        } else {
            // pageNum is left as it is here, unlike in onError.
            activity.showNoMoreToast();
            activity.gridView.onRefreshComplete();
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        // The failed page is asked for again on the next pull-up.
        activity.pageNum--;
        activity.gridView.onRefreshComplete();
    }
}
