package com.calvonex.point.personal.remote.response.model;

import com.calvonex.point.mall.remote.response.model.ItemExternalModel;

/**
 * The coupon codes and validity dates of a coupon item: the item external data of an order item.
 */
public class CouponsExternalModel extends ItemExternalModel {
}
