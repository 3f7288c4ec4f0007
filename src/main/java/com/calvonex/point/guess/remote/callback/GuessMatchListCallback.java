/*
 * Callback base for the match list: it binds ResponseCallback to GuessMatchListResponse, and
 * GuessMatchApi.loadMatchList passes it to getByPath with that class.
 */
package com.calvonex.point.guess.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.guess.remote.response.GuessMatchListResponse;

/**
 * @ClassName: GuessMatchListCallback
 * @Description: 赛程列表操作回调
 *
 */
public abstract class GuessMatchListCallback extends
		ResponseCallback<GuessMatchListResponse> {

	public GuessMatchListCallback(Context context) {
		super(context);
	}
}
