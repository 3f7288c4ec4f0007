/*
 * Holds one line of an order: two prices, a quantity, a title, an image base address and a nested
 * ItemExternalModel, exposed only through getters and setters. It is the element type of the item
 * list in OrderDetailModel.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

/**
 * 订单条目实体对象
 */
public class OrderItemModel extends BaseModel {

    private static final long serialVersionUID = -925960398622618917L;

    /**
     * Both prices are boxed Longs and may be null, and no unit or currency conversion happens in
     * this class.
     */
    private Long cashPrice;
    private Long id;
    private String imageBaseUrl;
    /**
     * Stored by reference, so getItemExternal returns the same nested object that was set, not a
     * copy.
     */
    private ItemExternalModel itemExternal;
    /**
     * Boxed, so a caller that unboxes the quantity must check for null first.
     */
    private Integer itemNumber;
    private Byte itemType;
    private Long orderId;
    private Long pointsPrice;
    private String title;

    public Long getCashPrice() {
        return cashPrice;
    }

    public Long getId() {
        return id;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public ItemExternalModel getItemExternal() {
        return itemExternal;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public Byte getItemType() {
        return itemType;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Long getPointsPrice() {
        return pointsPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setCashPrice(Long cashPrice) {
        this.cashPrice = cashPrice;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setItemExternal(ItemExternalModel itemExternal) {
        this.itemExternal = itemExternal;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setItemType(Byte itemType) {
        this.itemType = itemType;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPointsPrice(Long pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
