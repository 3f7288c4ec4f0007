/*
 * Loads the point balance with a plain GET rather than a paged one. The request's token is turned
 * into auth headers, and the reply parses into PointResponse for the callback.
 */
package com.calvonex.point.personal.remote.service;

import android.util.Log;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.request.PointRequest;
import com.calvonex.point.personal.remote.response.PointResponse;

import java.util.Map;

public class PointService extends ApiClient {
	public void loadPoints(PointRequest request, PointCallback callback) {
		try {
			Map<String, String> params = super.authHeaders(request.getToken());
			super.get(URLConfig.ACCOUNTS_POINT_URL, params, callback, PointResponse.class);
		} catch (Exception e) {
			Log.e("remote error", String.valueOf(e.getMessage()));
		}
	}
}
