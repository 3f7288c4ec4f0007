/*
 * Holds the fields of an SMS-code login; channel is fixed from EnvParameters when the object is
 * built, while code and mobile come from the caller.
 */
package com.calvonex.point.login.remote.request;

import com.calvonex.point.common.remote.config.EnvParameters;
import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * Body of the SMS-code login POST: channel, code and mobile.
 */
public class LoginRequest extends BaseRequest {
	private Integer channel = EnvParameters.CHANNEL_NUMBER;
	private String code;
	private String mobile;

	public LoginRequest(String code, String mobile){
		this.code = code;
		this.mobile = mobile;
	}
}
