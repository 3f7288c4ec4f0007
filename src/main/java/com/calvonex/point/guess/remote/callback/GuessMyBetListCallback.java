/*
 * Callback base for the caller's bet list: it binds ResponseCallback to GuessMyBetListResponse,
 * and GuessBetApi.loadMyBetList passes it to get with that class.
 */
package com.calvonex.point.guess.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.guess.remote.response.GuessMyBetListResponse;

/**
 * @ClassName: GuessMyBetListCallback
 * @Description: 我的下注列表操作回调
 *
 */
public abstract class GuessMyBetListCallback extends
		ResponseCallback<GuessMyBetListResponse> {

	public GuessMyBetListCallback(Context context) {
		super(context);
	}
}
