/*
 * Continues list loading once a page is in. It stores the server time on LotteryListActivity and
 * then requests bet counts through loadBetNums. A reply without a time, or a failed request, stops
 * the refresh animation instead, and loadBetNums is not called.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.remote.callback.ServerTimeCallback;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;
import com.calvonex.point.lottery.remote.response.model.ServerTimeModel;

class LotteryListServerTimeCallback extends ServerTimeCallback {
    final LotteryListActivity activity;

    LotteryListServerTimeCallback(LotteryListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, ServerTimeResponse serverTimeResponse) {
        ServerTimeModel model = serverTimeResponse.getResult();
        if(model != null){
            // The adapter receives the server time later with the list data.
            activity.serverTime = model.getServerTime();
            // Called only after serverTime is set, so the later adapter update uses the fresh
            // value.
            activity.loadBetNums();
        } else {
            activity.gridView.onRefreshComplete();
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        DialogUtils.dismiss();
        activity.gridView.onRefreshComplete();
    }
}
