/*
 * A team as embedded in MatchVo, MyBetVo and BetMatchRecordVo as the home or guest side, with an
 * id, short name, English short name and logo string.
 */
package com.calvonex.point.guess.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * 
 * @ClassName: TeamVo 
 * @Description: 球队
 *
 */
public class TeamVo extends BaseModel {

	private static final long serialVersionUID = 5552791748970473395L;
	
	private Long id;

	/* 球队简称 */
	private String teamName;
	
	/* 球队英文简称 */
	private String teamEnglishName;

	/* 球队Logo */
	private String teamLogo;
	
	public Long getId() {
		return id;
	}

	public String getTeamEnglishName() {
		return teamEnglishName;
	}

	/**
	 * teamLogo is kept as a plain String with no format check.
	 */
	public String getTeamLogo() {
		return teamLogo;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTeamEnglishName(String teamEnglishName) {
		this.teamEnglishName = teamEnglishName;
	}

	public void setTeamLogo(String teamLogo) {
		this.teamLogo = teamLogo;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
