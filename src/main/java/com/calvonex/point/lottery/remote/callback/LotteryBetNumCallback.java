/*
 * Ties the shared ResponseCallback to LotteryBetNumResponse. It is abstract, so each use is a
 * subclass that passes a Context up.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.LotteryBetNumResponse;

/**
 * 抽奖参与人数请求响应回调
 */
public abstract class LotteryBetNumCallback extends ResponseCallback<LotteryBetNumResponse> {

    public LotteryBetNumCallback(Context context) {
        super(context);
    }
}
