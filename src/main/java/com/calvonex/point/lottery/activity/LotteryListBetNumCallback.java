/*
 * Final step of loading the lottery list. It fills each activity's entrant count from the
 * bet-number reply, hands the list and server time to the adapter, closes the progress dialog and
 * ends the pull-to-refresh animation. On failure every count is set to null, so no old counts
 * remain.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.remote.callback.LotteryBetNumCallback;
import com.calvonex.point.lottery.remote.response.LotteryBetNumResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryBetNumModel;

class LotteryListBetNumCallback extends LotteryBetNumCallback {
    final LotteryListActivity activity;

    LotteryListBetNumCallback(LotteryListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Shared by both outcomes, so the grid is redrawn and the refresh indicator stops whether or
     * not counts arrived.
     */
    private void refreshListAndFinish() {
        activity.adapter.updateData(activity.activities, activity.serverTime);
        DialogUtils.dismiss();
        activity.gridView.onRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, LotteryBetNumResponse lotteryBetNumResponse) {
        LotteryBetNumModel model = lotteryBetNumResponse.getResult();
        for(int j = 0;j < activity.activities.size();j++){
            // Relies on selectedIds holding the lottery id for the activity at the same index j;
            // an id with no entry in the model gets a null count.
            if(model != null && model.get(activity.selectedIds.get(j)) != null){
                activity.activities.get(j).setEntrantCount(model.get(activity.selectedIds.get(j)));
            } else {
                activity.activities.get(j).setEntrantCount(null);
            }
        }
        refreshListAndFinish();
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        for(int j = 0;j < activity.activities.size();j++){
            activity.activities.get(j).setEntrantCount(null);
        }
        refreshListAndFinish();
    }
}
