/*
 * Describes one item, as nested inside LotteryOrderDetailModel: its id, an orgId, three Long price
 * fields and three text fields. It is a plain bean whose boxed fields stay null when absent from
 * the reply, and prices are stored as received with no conversion or rounding.
 */
package com.calvonex.point.lottery.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class LotteryItemModel extends BaseModel {
    private static final long serialVersionUID = 261071296245076281L;
    /**
     * cashPrice, listPrice and pointsPrice are independent; nothing here derives one from another
     * or checks how they relate.
     */
    private Long cashPrice;
    private Long id;
    private Long listPrice;
    private Long orgId;
    private Long pointsPrice;
    private String imageBaseUrl;
    private String subTitle;
    private String title;

    public Long getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(Long cashPrice) {
        this.cashPrice = cashPrice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getListPrice() {
        return listPrice;
    }

    public void setListPrice(Long listPrice) {
        this.listPrice = listPrice;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getPointsPrice() {
        return pointsPrice;
    }

    public void setPointsPrice(Long pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
