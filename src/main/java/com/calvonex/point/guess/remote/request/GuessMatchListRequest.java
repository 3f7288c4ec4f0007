/*
 * Holds the date, minimum page size and direction that GuessMatchApi.loadMatchList writes into its
 * query string as date, min_page_size and direction.
 */
package com.calvonex.point.guess.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * @ClassName: GuessMatchListRequest
 * @Description: 赛程列表请求参数
 *
 */
public class GuessMatchListRequest extends BaseRequest {

	private Long date;

	private Integer minPageSize;

	private Integer direction;
	
	public GuessMatchListRequest(Long date, Integer minPageSize, Integer direction) {
		super();
		this.date = date;
		this.minPageSize = minPageSize;
		this.direction = direction;
	}

	/**
	 * With this constructor all three fields stay null until they are set, and each would appear
	 * as the text null in the query.
	 */
	public GuessMatchListRequest() {
		super();
	}

	public Long getDate() {
		return date;
	}

	public Integer getDirection() {
		return direction;
	}

	public Integer getMinPageSize() {
		return minPageSize;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public void setMinPageSize(Integer minPageSize) {
		this.minPageSize = minPageSize;
	}
}
