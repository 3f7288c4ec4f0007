package com.calvonex.point.guess.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.guess.remote.response.GuessMatchDetailResponse;

/**
 * @ClassName: GuessMatchDetailCallback
 * @Description: 赛程详情操作回调
 *
 */
public abstract class GuessMatchDetailCallback extends
		ResponseCallback<GuessMatchDetailResponse> {

	/**
	 * redirectOnAuthFailure is passed through to ResponseCallback; the other guess callbacks take
	 * only a context.
	 */
	public GuessMatchDetailCallback(Context context, boolean redirectOnAuthFailure) {
		super(context, redirectOnAuthFailure);
	}
}
