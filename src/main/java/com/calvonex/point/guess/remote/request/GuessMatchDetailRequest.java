/*
 * Match detail request whose id and token are held by TokenDetailsRequest;
 * GuessMatchApi.loadMatchDetail passes it to getByIdWithToken.
 */
package com.calvonex.point.guess.remote.request;

import com.calvonex.point.common.remote.request.TokenDetailsRequest;

/**
 * @ClassName: GuessMatchDetailRequest
 * @Description: 赛程详情请求参数
 *
 */
public class GuessMatchDetailRequest extends TokenDetailsRequest {

	public GuessMatchDetailRequest(Long id, String token) {
		super(id, token);
	}
}
