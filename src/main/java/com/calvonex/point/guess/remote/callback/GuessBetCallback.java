/*
 * Callback base for the bet request: it binds ResponseCallback to GuessBetResponse, and
 * GuessBetApi.placeBet hands it to postRequest or calls its onError.
 */
package com.calvonex.point.guess.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.guess.remote.response.GuessBetResponse;

/**
 * @ClassName: GuessBetCallback
 * @Description: 竞猜下注操作回调
 *
 */
public abstract class GuessBetCallback extends
		ResponseCallback<GuessBetResponse> {

	public GuessBetCallback(Context context) {
		super(context);
	}
}
