/*
 * Shows how many entrants the current lottery has on LotteryDetailActivity. The count for
 * activity.lotteryId is looked up in the returned model and written into entrantCountText, and its
 * unit label is shown alongside it. When the model or that entry is missing, or the request fails,
 * both views are hidden instead of showing an empty count.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.lottery.remote.response.LotteryBetNumResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryBetNumModel;

class LotteryBetNumCallback extends com.calvonex.point.lottery.remote.callback.LotteryBetNumCallback {
    LotteryDetailActivity activity;


    LotteryBetNumCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, LotteryBetNumResponse lotteryBetNumResponse) {
        LotteryBetNumModel model = lotteryBetNumResponse.getResult();
        if( model != null && model.get(activity.lotteryId) != null){
            activity.entrantCountText.setVisibility(View.VISIBLE);
            activity.entrantUnitText.setVisibility(View.VISIBLE);
            // Appending an empty string turns the looked-up value into its text form, so 42
            // becomes "42".
            activity.entrantCountText.setText(model.get(activity.lotteryId) + "");
        } else {
            activity.entrantUnitText.setVisibility(View.GONE);
            activity.entrantCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        activity.entrantUnitText.setVisibility(View.GONE);
        activity.entrantCountText.setVisibility(View.GONE);
    }
}
