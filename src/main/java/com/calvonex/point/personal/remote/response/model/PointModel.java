/*
 * Response model with two point totals, the balance and its soon-expiring part, both boxed Longs
 * that may be null.
 */
package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * The user's points balance and the part of it that expires soon.
 */
public class PointModel extends BaseModel {
	private Long points;
	private Long expiredPoints;

	public Long getPoints() {
		return points;
	}

	public Long getExpiredPoints() {
		return expiredPoints;
	}
}
