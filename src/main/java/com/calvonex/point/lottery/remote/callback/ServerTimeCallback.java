/*
 * Ties the shared ResponseCallback to ServerTimeResponse. It is abstract, so each use is a
 * subclass that passes a Context up.
 */
package com.calvonex.point.lottery.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.lottery.remote.response.ServerTimeResponse;

/**
 * 服务器时间查询Callback
 */
public abstract class ServerTimeCallback extends ResponseCallback<ServerTimeResponse> {

    public ServerTimeCallback(Context context) {
        super(context);
    }
}
