/*
 * Paged, token-carrying request for orders. Offset, limit and token pass unchanged to
 * PageTokenRequest.
 */
package com.calvonex.point.personal.remote.request;

import com.calvonex.point.common.remote.request.PageTokenRequest;

public class OrderRequest extends PageTokenRequest {
	public OrderRequest(Integer offset, Integer limit, String token) {
		super(offset, limit, token);
	}
}
