package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * The coupon codes and validity dates of a coupon item. The field names are snake_case, as the
 * server sends them; the dates are raw "yyyy-MM-dd" strings.
 */
public class CouponsExternalModel extends BaseModel {
	private String[] coupons;
	private String validity_start;
	private String validity_end;

	public String[] getCoupons() {
		return coupons;
	}

	public String getValidity_start() {
		return validity_start;
	}

	public String getValidity_end() {
		return validity_end;
	}
}
