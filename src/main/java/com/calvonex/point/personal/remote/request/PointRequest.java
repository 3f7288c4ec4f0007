/*
 * Wraps one access token for points requests; it is set once in the constructor and read through
 * getToken.
 */
package com.calvonex.point.personal.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * Carries the access token that PointService sends as the auth header.
 */
public class PointRequest extends BaseRequest {
	private String token;

	public PointRequest(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
