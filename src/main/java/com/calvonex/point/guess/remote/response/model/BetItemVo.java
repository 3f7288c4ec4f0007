/*
 * One bet option of a match, as listed in MatchVo's betItemVoList, with its id, name, odds and
 * odds status.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.math.BigDecimal;

/**
 * 
 * @ClassName: BetItemVo
 * @Description: 竞猜的下注项目
 *
 */
public class BetItemVo extends BaseModel {

	private static final long serialVersionUID = -7979100579293092295L;

	private Long id;

	private String betItemName;
	
	/**
	 * BigDecimal keeps the odds exact. Compare odds with compareTo, because equals also compares
	 * scale and finds 1.5 and 1.50 unequal.
	 */
	private BigDecimal odds;
	
	private Byte oddStatus;

	public String getBetItemName() {
		return betItemName;
	}

	public Long getId() {
		return id;
	}

	public Byte getOddStatus() {
		return oddStatus;
	}

	public BigDecimal getOdds() {
		return odds;
	}

	public void setBetItemName(String betItemName) {
		this.betItemName = betItemName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOddStatus(Byte oddStatus) {
		this.oddStatus = oddStatus;
	}

	public void setOdds(BigDecimal odds) {
		this.odds = odds;
	}
}
