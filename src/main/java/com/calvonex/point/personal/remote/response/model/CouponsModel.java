/*
 * Response model holding an order's CouponsItemModel entries; getItems hands back the field
 * itself, which may be null.
 */
package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.List;

/**
 * One purchase order of the coupon list, holding its coupon items.
 */
public class CouponsModel extends BaseModel {
	private List<CouponsItemModel> items;

	public List<CouponsItemModel> getItems() {
		return items;
	}
}
