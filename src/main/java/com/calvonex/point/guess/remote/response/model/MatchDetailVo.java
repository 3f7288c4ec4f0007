/*
 * Match detail payload wrapped by GuessMatchDetailResponse: the match itself plus two record
 * lists, recent bets as LatestBetRecordVo and bets on the match as BetMatchRecordVo. The getters
 * return the stored lists, so callers see and change the same list objects. Either list is null if
 * it was never set.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.List;

public class MatchDetailVo extends BaseModel {

	private static final long serialVersionUID = -6640658028252867424L;

	/* 竞猜赛程信息 */
	private MatchVo matchVo;

	/* 最新下注记录 */
	private List<LatestBetRecordVo> latestBetRecordList;

	/* 赛事下注记录 */
	private List<BetMatchRecordVo> betMatchRecordVoList;

	public List<BetMatchRecordVo> getBetMatchRecordVoList() {
		return betMatchRecordVoList;
	}

	public List<LatestBetRecordVo> getLatestBetRecordList() {
		return latestBetRecordList;
	}

	public MatchVo getMatchVo() {
		return matchVo;
	}

	public void setBetMatchRecordVoList(
			List<BetMatchRecordVo> betMatchRecordVoList) {
		this.betMatchRecordVoList = betMatchRecordVoList;
	}

	public void setLatestBetRecordVoList(
			List<LatestBetRecordVo> latestBetRecordList) {
		this.latestBetRecordList = latestBetRecordList;
	}

	public void setMatchVo(MatchVo matchVo) {
		this.matchVo = matchVo;
	}
}
