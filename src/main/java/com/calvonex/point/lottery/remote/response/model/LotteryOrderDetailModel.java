/*
 * Describes one lottery order as read from a detail reply: orderNo and id, createTime and
 * drawTime, entryPoints, quantity, status, title and the nested LotteryItemModel. Getters return
 * the stored references as they are, so getItem hands back the same nested object and edits to it
 * show through this order. Every field is boxed and null until set.
 */
package com.calvonex.point.lottery.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class LotteryOrderDetailModel extends BaseModel {
    private static final long serialVersionUID = -1576605260441080513L;
    private Long createTime;
    private Long drawTime;
    /**
     * Stored separately from quantity; no total is computed from the two here.
     */
    private Long entryPoints;
    private Long id;
    private Long quantity;
    private String orderNo;
    private String title;
    private Integer status;
    /**
     * May be null when the reply carries no item, so check before reading its prices.
     */
    private LotteryItemModel item;

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDrawTime() {
        return this.drawTime;
    }

    public void setDrawTime(Long drawTime) {
        this.drawTime = drawTime;
    }

    public Long getEntryPoints() {
        return this.entryPoints;
    }

    public void setEntryPoints(Long entryPoints) {
        this.entryPoints = entryPoints;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LotteryItemModel getItem() {
        return this.item;
    }

    public void setItem(LotteryItemModel item) {
        this.item = item;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getQuantity() {
        return this.quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
