/*
 * Holds one order list entry as filled from a response: id, type and status codes, title, count,
 * creation time, points and logo, each read through a getter. All fields are boxed, so a missing
 * value reads as null.
 */
package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * One order of the user's order list. orderType 1 is a coupon, 2 a duobao and 3 a lottery order;
 * orderStatus is the draw state of a lottery order.
 */
public class OrderModel extends BaseModel {
	private Long orderId;
	private Integer orderType;
	private Integer orderStatus;
	private String title;
	private Integer num;
	private Long created;
	private Long points;
	private String logo;

	public Long getOrderId() {
		return orderId;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public String getTitle() {
		return title;
	}

	public Integer getNum() {
		return num;
	}

	public Long getCreated() {
		return created;
	}

	public Long getPoints() {
		return points;
	}

	public String getLogo() {
		return logo;
	}
}
