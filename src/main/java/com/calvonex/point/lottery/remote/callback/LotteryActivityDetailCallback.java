/*
 * Ties the shared ResponseCallback to LotteryActivityDetailResponse. It is abstract, so each use
 * is a subclass that passes a Context to the base.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.LotteryActivityDetailResponse;

public abstract class LotteryActivityDetailCallback extends ResponseCallback<LotteryActivityDetailResponse> {
    public LotteryActivityDetailCallback(Context context) {
        super(context);
    }
}
