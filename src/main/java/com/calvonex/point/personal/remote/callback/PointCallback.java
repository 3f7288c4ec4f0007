package com.calvonex.point.personal.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.personal.remote.response.PointResponse;

public abstract class PointCallback extends ResponseCallback<PointResponse> {
	public PointCallback(Context context) {
		super(context);
	}

	/**
	 * Forwards redirectOnAuthFailure to ResponseCallback. The one-argument form leaves that choice to
	 * the base constructor.
	 */
	public PointCallback(Context context, boolean redirectOnAuthFailure) {
		super(context, redirectOnAuthFailure);
	}
}
