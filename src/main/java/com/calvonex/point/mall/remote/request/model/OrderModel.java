/*
 * One order line sent inside CreateOrderRequest: which item, how many, and which of its prices
 * applies.
 */
package com.calvonex.point.mall.remote.request.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class OrderModel extends BaseModel {

    private Long itemId;
    private Integer num;
    private Long priceId;

    /**
     * The only constructor, so every instance starts with all three values; the setters can still
     * change or null them later.
     */
    public OrderModel(Long itemId, Integer num, Long priceId) {
        this.itemId = itemId;
        this.num = num;
        this.priceId = priceId;
    }

    public Long getItemId() {
        return itemId;
    }

    public Integer getNum() {
        return num;
    }

    public Long getPriceId() {
        return priceId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPriceId(Long priceId) {
        this.priceId = priceId;
    }
}
