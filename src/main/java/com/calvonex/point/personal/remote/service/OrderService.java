/*
 * Fetches one page of orders. queryOrders hands the request, callback, orders URL and
 * OrderResponse class to the base client's paged GET with a token, which parses the reply for the
 * callback.
 */
package com.calvonex.point.personal.remote.service;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.personal.remote.callback.OrderCallback;
import com.calvonex.point.personal.remote.request.OrderRequest;
import com.calvonex.point.personal.remote.response.OrderResponse;

public class OrderService extends ApiClient {
	public void queryOrders(OrderRequest request, OrderCallback callback) {
		super.getPageWithToken(request, callback, URLConfig.ACCOUNTS_ORDERS_URL,
				OrderResponse.class);
	}
}
