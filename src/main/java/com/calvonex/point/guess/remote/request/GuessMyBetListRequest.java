/*
 * Adds a draw-status filter to the page, page size and token kept by PageTokenRequest; status is a
 * boxed Byte, so it can stay null.
 */
package com.calvonex.point.guess.remote.request;

import com.calvonex.point.common.remote.request.PageTokenRequest;

/**
 * @ClassName: GuessMyBetListRequest
 * @Description: 我的下注列表请求参数
 *
 */
public class GuessMyBetListRequest extends PageTokenRequest {

	/**
	 * 开奖状态：null 全部，0 待开奖，1 已开奖
	 */
	private Byte status;

	public GuessMyBetListRequest(Integer page, Integer pageSize, String token,
			Byte status) {
		super(page, pageSize, token);
		this.status = status;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}
}
