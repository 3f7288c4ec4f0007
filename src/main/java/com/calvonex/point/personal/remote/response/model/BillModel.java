/*
 * Response model for one bill entry, holding its type, point amount, creation time, title and
 * logo, read only through getters. All fields are boxed, so any of them may be null.
 */
package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * One line of the points bill. billType 0 is a gain, 1 a spend.
 */
public class BillModel extends BaseModel {
	private Integer billType;
	private Long points;
	private Long created;
	private String title;
	private String logo;

	public Integer getBillType() {
		return billType;
	}

	public Long getPoints() {
		return points;
	}

	public Long getCreated() {
		return created;
	}

	public String getTitle() {
		return title;
	}

	public String getLogo() {
		return logo;
	}
}
