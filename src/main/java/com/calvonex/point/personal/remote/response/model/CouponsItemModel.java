/*
 * Response model for one coupon item of an order: order id, title, image base url, item count and
 * coupon data as a CouponsExternalModel. Getters only; boxed fields may be null.
 */
package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * One coupon item of a purchase order.
 */
public class CouponsItemModel extends BaseModel {
	private Long orderId;
	private String title;
	private String imageBaseUrl;
	private Integer itemNumber;
	private CouponsExternalModel itemExternal;

	public Long getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public Integer getItemNumber() {
		return itemNumber;
	}

	public CouponsExternalModel getItemExternal() {
		return itemExternal;
	}
}
