/*
 * One recent bet shown on a match, as listed in MatchDetailVo's latestBetRecordList: phone number,
 * bet time, item name and points. It holds a subset of BetMatchRecordVo's fields and has no odds,
 * status, winnings, teams or score.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * 
 * @ClassName: LatestBetRecordVo 
 * @Description: 竞猜赛程中实时下注记录
 *
 */
public class LatestBetRecordVo extends BaseModel {

	private static final long serialVersionUID = -2022007995389001148L;
	
	/* 下注投注人的手机号 */
	private String phoneNumber;

	/* 下注投注时间 */
	private Long betTime;

	/* 下注的项目名称 */
	private String betItemName;

	/* 下注积分 */
	private Integer betPoints;

	public String getBetItemName() {
		return betItemName;
	}

	/**
	 * This is an Integer, so a missing value is null, and unboxing it to an int throws
	 * NullPointerException.
	 */
	public Integer getBetPoints() {
		return betPoints;
	}

	public Long getBetTime() {
		return betTime;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setBetItemName(String betItemName) {
		this.betItemName = betItemName;
	}

	public void setBetPoints(Integer betPoints) {
		this.betPoints = betPoints;
	}

	public void setBetTime(Long betTime) {
		this.betTime = betTime;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
