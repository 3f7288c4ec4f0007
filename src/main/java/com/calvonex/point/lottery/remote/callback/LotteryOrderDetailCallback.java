/*
 * Ties the shared ResponseCallback to LotteryOrderDetailResponse. It is abstract, so each use is a
 * subclass that passes a Context to the base.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.LotteryOrderDetailResponse;

/**
 * 查询抽奖订单详情 响应回调
 */
public abstract class LotteryOrderDetailCallback extends ResponseCallback<LotteryOrderDetailResponse> {
    public LotteryOrderDetailCallback(Context context) {
        super(context);
    }



}
