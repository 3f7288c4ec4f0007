/*
 * Request for a single coupon by id with an access token. Both values go straight to
 * TokenDetailsRequest.
 */
package com.calvonex.point.personal.remote.request;

import com.calvonex.point.common.remote.request.TokenDetailsRequest;

public class CouponsDetailsRequest extends TokenDetailsRequest {
	public CouponsDetailsRequest(Long id, String token) {
		super(id, token);
	}
}
