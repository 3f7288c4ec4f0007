/*
 * Wraps one access token for a logout call; the token is set once at construction and can only be
 * read.
 */
package com.calvonex.point.login.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * Carries the access token that LoginService puts in the logout path.
 */
public class LogoutRequest extends BaseRequest {
	private String token;

	public LogoutRequest(String token){
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
