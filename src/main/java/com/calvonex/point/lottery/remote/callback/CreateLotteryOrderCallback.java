/*
 * Ties the shared ResponseCallback to CreateLotteryOrderResponse. It is abstract, so each use is a
 * subclass that passes a Context up.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.CreateLotteryOrderResponse;

public abstract class CreateLotteryOrderCallback extends ResponseCallback<CreateLotteryOrderResponse> {
    public CreateLotteryOrderCallback(Context context) {
        super(context);
    }
}
