/*
 * Sets the server clock on LotteryDetailActivity and then redraws it through refreshUi. When the
 * reply carries no time, or the request fails, the device's current time in milliseconds is used
 * instead, so both outcomes call refreshUi with serverTime set.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.lottery.remote.callback.ServerTimeCallback;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;
import com.calvonex.point.lottery.remote.response.model.ServerTimeModel;

class LotteryDetailServerTimeCallback extends ServerTimeCallback {
    final LotteryDetailActivity activity;

    LotteryDetailServerTimeCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, ServerTimeResponse response) {
        ServerTimeModel model = response.getResult();
        if (model != null) {
            activity.serverTime = model.getServerTime();
        } else {
            // The device clock stands in so the screen still refreshes when the reply has no time.
            activity.serverTime = System.currentTimeMillis();
        }
        activity.refreshUi();
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        activity.serverTime = System.currentTimeMillis();
        activity.refreshUi();
    }
}
