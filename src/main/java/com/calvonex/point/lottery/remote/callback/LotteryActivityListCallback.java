/*
 * Ties the shared ResponseCallback to LotteryActivityListResponse. It is abstract, so each use is
 * a subclass that passes a Context to the base.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.LotteryActivityListResponse;

/**
 * 抽奖活动列表请求响应回调
 */
public abstract class LotteryActivityListCallback extends ResponseCallback<LotteryActivityListResponse> {

    public LotteryActivityListCallback(Context context) {
        super(context);
    }
}
