/*
 * Holds the match id, bet item id and points of one bet, the same three values GuessBetRequest
 * carries but without the token. Each is a wrapper type, so unset values are null.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * 
 * @ClassName: BetVo
 * @Description: 竞猜下注
 *
 */
public class BetVo extends BaseModel {

	private static final long serialVersionUID = 2893997649515423170L;

	/* 竞猜id */
	private Long matchId;

	/* 下注项id */
	private Long betItemId;

	/* 下注积分 */
	private Integer betPoints;

	public Long getBetItemId() {
		return betItemId;
	}

	public Integer getBetPoints() {
		return betPoints;
	}

	public Long getMatchId() {
		return matchId;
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

}
