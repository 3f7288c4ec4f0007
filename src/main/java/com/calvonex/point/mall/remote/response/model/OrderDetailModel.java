/*
 * Holds one order as returned by a remote call: flat fields plus a list of OrderItemModel rows,
 * all read and written through plain getters and setters. The two time fields are stored as Long
 * values. getCreateDateTime and getFinishDateTime turn them into Date objects on demand, treating
 * them as milliseconds since the epoch.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.Date;
import java.util.List;

/**
 * 订单详情实体对象
 */
public class OrderDetailModel extends BaseModel {

    /**
     * Java serialization compares this id when it reads a stored instance, so it should stay fixed
     * while the field set stays compatible.
     */
    private static final long serialVersionUID = 4409836576881961840L;

    private String addressSnapshot;
    /**
     * Both timestamps are boxed, so null means the value was absent, and the Date getters pass
     * that null through.
     */
    private Long createTime;
    private Byte deviceType;
    private Long finishTime;
    private Long id;
    /**
     * The getter and setter hand over this same list reference, so a caller's changes to the list
     * are seen by the model.
     */
    private List<OrderItemModel> items;
    /**
     * Status, type and device codes are kept as boxed bytes, and nothing in this class interprets
     * their values.
     */
    private Byte orderStatus;
    private Byte orderType;
    private Long orgId;
    private Long realCost;
    private Long realPointCost;
    private Long userId;

    public String getAddressSnapshot() {
        return addressSnapshot;
    }

    /**
     * Builds a fresh Date on every call, so changing the returned object never touches createTime.
     * For example, a createTime of 1000 gives one second after the epoch, and null stays null.
     */
    public Date getCreateDateTime() {
        return getCreateTime() == null ? null : new Date(getCreateTime());
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Byte getDeviceType() {
        return deviceType;
    }

    /**
     * Same conversion as getCreateDateTime, applied to finishTime.
     */
    public Date getFinishDateTime() {
        return getFinishTime() == null ? null : new Date(getFinishTime());
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public Long getId() {
        return id;
    }

    public List<OrderItemModel> getItems() {
        return items;
    }

    public Byte getOrderStatus() {
        return orderStatus;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public Long getRealCost() {
        return realCost;
    }

    public Long getRealPointCost() {
        return realPointCost;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAddressSnapshot(String addressSnapshot) {
        this.addressSnapshot = addressSnapshot;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(Byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItems(List<OrderItemModel> items) {
        this.items = items;
    }

    public void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setRealCost(Long realCost) {
        this.realCost = realCost;
    }

    public void setRealPointCost(Long realPointCost) {
        this.realPointCost = realPointCost;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
