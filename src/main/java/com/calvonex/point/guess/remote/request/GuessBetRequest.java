/*
 * Carries the token, match id, bet item id and points of one bet, which GuessBetApi.placeBet hands
 * to postRequest. The fields are wrapper types, so any of them may be null.
 */
package com.calvonex.point.guess.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * @ClassName: GuessBetRequest
 * @Description: 下注请求参数
 *
 */
public class GuessBetRequest extends BaseRequest {

	private String token;

	private Long matchId;

	private Long betItemId;

	private Integer betPoints;

	/**
	 * Stores the values as given, and nothing here checks betPoints against a match's minBetPoints
	 * or maxBetPoints.
	 */
	public GuessBetRequest(String token, Long matchId, Long betItemId,
			Integer betPoints) {
		super();
		this.token = token;
		this.matchId = matchId;
		this.betItemId = betItemId;
		this.betPoints = betPoints;
	}

	public Long getBetItemId() {
		return betItemId;
	}

	public Integer getBetPoints() {
		return betPoints;
	}

	public Long getMatchId() {
		return matchId;
	}

	public String getToken() {
		return token;
	}

	public void setBetItemId(Long betItemId) {
		this.betItemId = betItemId;
	}

	public void setBetPoints(Integer betPoints) {
		this.betPoints = betPoints;
	}

	public void setMatchId(Long matchId) {
		this.matchId = matchId;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
