/*
 * One match open to betting: its ids, league, phase, start time, both teams, the list of BetItemVo
 * options, the points range for a bet, status and flag codes, and the two scores. MatchDetailVo
 * embeds one, and GuessMatchListResponse returns a list of them. Numeric fields are wrapper types,
 * so any of them can be null, and unboxing a null one throws NullPointerException.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.List;

/**
 * 
 * @ClassName: MatchVo
 * @Description: 预测赛对象
 *
 */
public class MatchVo extends BaseModel {

	private static final long serialVersionUID = -7916111007003431400L;

	private Long id;

	/* 外部赛事id */
	private Long externalId;

	/* 联赛名称 */
	private String leagueName;

	/* 赛事阶段 */
	private String matchPhase;

	/* 比赛开始时间 */
	private Long beginTime;

	/* 主队信息 */
	private TeamVo homeTeam;
	
	/* 客队信息 */
	private TeamVo guestTeam;

	/* 预测规则 */
	private List<BetItemVo> betItemVoList;

	/* 下注积分下限 */
	private Integer minBetPoints;

	/* 下注积分上限 */
	private Integer maxBetPoints;

	/* 赛事状态 */
	private Byte status;

	/* 是否可在线下注 */
	private Byte onlineFlag;

	/* 弃权 */
	private Byte giveUper;

	/* 主队得分 */
	private Byte homeScore;

	/* 客队得分 */
	private Byte guestScore;

	public Long getBeginTime() {
		return beginTime;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public List<BetItemVo> getBetItemVoList() {
		return betItemVoList;
	}

	public Long getExternalId() {
		return externalId;
	}

	public Byte getGiveUper() {
		return giveUper;
	}

	/**
	 * Scores are Byte, which holds -128 to 127, so a score above 127 cannot be stored.
	 */
	public Byte getGuestScore() {
		return guestScore;
	}

	public TeamVo getGuestTeam() {
		return guestTeam;
	}

	public Byte getHomeScore() {
		return homeScore;
	}

	public TeamVo getHomeTeam() {
		return homeTeam;
	}

	public Long getId() {
		return id;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public String getMatchPhase() {
		return matchPhase;
	}

	/**
	 * minBetPoints and maxBetPoints are only carried here, and no code in this class checks a
	 * bet's points against them.
	 */
	public Integer getMaxBetPoints() {
		return maxBetPoints;
	}

	public Integer getMinBetPoints() {
		return minBetPoints;
	}

	public Byte getOnlineFlag() {
		return onlineFlag;
	}

	/**
	 * status, onlineFlag and giveUper are raw Byte codes, and this class defines no values for
	 * them.
	 */
	public Byte getStatus() {
		return status;
	}

	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	public void setBetItemVoList(List<BetItemVo> betItemVoList) {
		this.betItemVoList = betItemVoList;
	}

	public void setExternalId(Long externalId) {
		this.externalId = externalId;
	}

	public void setGiveUper(Byte giveUper) {
		this.giveUper = giveUper;
	}

	public void setGuestScore(Byte guestScore) {
		this.guestScore = guestScore;
	}

	public void setGuestTeam(TeamVo guestTeam) {
		this.guestTeam = guestTeam;
	}

	public void setHomeScore(Byte homeScore) {
		this.homeScore = homeScore;
	}

	public void setHomeTeam(TeamVo homeTeam) {
		this.homeTeam = homeTeam;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public void setMatchPhase(String matchPhase) {
		this.matchPhase = matchPhase;
	}

	public void setMaxBetPoints(Integer maxBetPoints) {
		this.maxBetPoints = maxBetPoints;
	}

	public void setMinBetPoints(Integer minBetPoints) {
		this.minBetPoints = minBetPoints;
	}

	public void setOnlineFlag(Byte onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}
}
