/*
 * Fetches one page of coupons. loadCoupons hands the request, callback, coupons URL and
 * CouponsListResponse class to the base client's paged GET with a token, which parses each reply
 * for the callback.
 */
package com.calvonex.point.personal.remote.service;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.personal.remote.callback.CouponsListCallback;
import com.calvonex.point.personal.remote.request.CouponsListRequest;
import com.calvonex.point.personal.remote.response.CouponsListResponse;

public class CouponsListService extends ApiClient {
	public void loadCoupons(CouponsListRequest request, CouponsListCallback callback) {
		super.getPageWithToken(request, callback, URLConfig.COUPONS_URL,
				CouponsListResponse.class);
	}
}
