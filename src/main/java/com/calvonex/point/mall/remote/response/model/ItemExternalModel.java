/*
 * Coupon data attached to an item: a coupon type, an array of coupon strings and a validity
 * window.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class ItemExternalModel extends BaseModel {
    private static final long serialVersionUID = 3658976703195424269L;
    private String coupon_type;
    private String[] coupons;
    /**
     * The validity bounds stay raw strings; nothing here parses or compares them, so their format
     * rests with whoever fills them.
     */
    private String validity_end;
    private String validity_start;

    public String getCoupon_type() {
        return coupon_type;
    }

    /**
     * Returns the stored array itself, so writing into it changes this model.
     */
    public String[] getCoupons() {
        return coupons;
    }

    public String getValidity_end() {
        return validity_end;
    }

    public String getValidity_start() {
        return validity_start;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCoupons(String[] coupons) {
        this.coupons = coupons;
    }

    public void setValidity_end(String validity_end) {
        this.validity_end = validity_end;
    }

    public void setValidity_start(String validity_start) {
        this.validity_start = validity_start;
    }
}
