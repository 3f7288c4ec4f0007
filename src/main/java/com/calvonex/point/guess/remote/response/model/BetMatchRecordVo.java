/*
 * One bet record within a match, as listed in MatchDetailVo's betMatchRecordVoList: who bet and
 * when, the item, odds, points, status, points won, both teams and the score text. Its fields
 * match MyBetVo's one for one, so a change to one may need the same change in the other. All
 * values are wrapper or object types, so unset ones read as null.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.math.BigDecimal;

/**
 * @ClassName: BetMatchRecordVo
 * @Description: 赛事中的下注记录
 *
 */
public class BetMatchRecordVo extends BaseModel {

	/**
	 * For Java serialization, serialVersionUID fixes the version of the serialized form; changing
	 * it stops older serialized copies from being read back.
	 */
	private static final long serialVersionUID = -779096566724555358L;

	/* 下注投注人的手机号 */
	private String phoneNumber;

	/* 下注投注时间 */
	private Long betTime;

	/* 下注的项目名称 */
	private String betItemName;

	/* 下注赔率 */
	private BigDecimal betOdds;

	/* 下注积分 */
	private Integer betPoints;

	/* 下注状态 */
	private Byte betStatus;

	/* 赢得积分 */
	private Integer winPoints;
	
	/* 主队 */
	private TeamVo homeTeam;
	
	/* 客队 */
	private TeamVo guestTeam;
	
	/* 竞猜赛事比分 */
	private String matchResult;

	public String getBetItemName() {
		return betItemName;
	}

	public BigDecimal getBetOdds() {
		return betOdds;
	}

	public Integer getBetPoints() {
		return betPoints;
	}

	public Byte getBetStatus() {
		return betStatus;
	}

	public Long getBetTime() {
		return betTime;
	}

	public TeamVo getGuestTeam() {
		return guestTeam;
	}

	public TeamVo getHomeTeam() {
		return homeTeam;
	}

	public String getMatchResult() {
		return matchResult;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Unboxing a null winPoints or betPoints into an int throws NullPointerException.
	 */
	public Integer getWinPoints() {
		return winPoints;
	}

	public void setBetItemName(String betItemName) {
		this.betItemName = betItemName;
	}

	public void setBetOdds(BigDecimal betOdds) {
		this.betOdds = betOdds;
	}

	public void setBetPoints(Integer betPoints) {
		this.betPoints = betPoints;
	}

	public void setBetStatus(Byte betStatus) {
		this.betStatus = betStatus;
	}

	public void setBetTime(Long betTime) {
		this.betTime = betTime;
	}

	public void setGuestTeam(TeamVo guestTeam) {
		this.guestTeam = guestTeam;
	}

	public void setHomeTeam(TeamVo homeTeam) {
		this.homeTeam = homeTeam;
	}

	public void setMatchResult(String matchResult) {
		this.matchResult = matchResult;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setWinPoints(Integer winPoints) {
		this.winPoints = winPoints;
	}

}
