/*
 * Fetches one page of bills. queryBills hands the request, callback, bills URL and BillResponse
 * class to the base client's paged GET with a token, which parses the reply for the callback.
 */
package com.calvonex.point.personal.remote.service;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.personal.remote.callback.BillCallback;
import com.calvonex.point.personal.remote.request.BillRequest;
import com.calvonex.point.personal.remote.response.BillResponse;

public class BillService extends ApiClient {
	public void queryBills(BillRequest request, BillCallback callback) {
		super.getPageWithToken(request, callback, URLConfig.ACCOUNTS_BILLS_URL,
				BillResponse.class);
	}
}
