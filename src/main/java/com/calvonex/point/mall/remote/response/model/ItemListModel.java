/*
 * One row of the paged list that ItemService.getItemList returns inside ItemListResponse. It keeps
 * an item's id, names, image base URL, three separate prices and its validity end as a string.
 * Every instance field starts null, so a row lacking a price reads null for it.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.io.Serializable;

/**
 * 返回的商品列表
 *
 */
public class ItemListModel extends BaseModel implements Serializable {

    /**
     * Explicit, so Java serialization does not compute the id from the class shape, which would
     * shift whenever members are added.
     */
    private static final long serialVersionUID = 1L;

    //商品id
    private Long id;

    //商品名
    private String title;

    //商品的简介
    private String subTitle;

    //商品的原价格
    private Long listPrice;

    //商品的积分价格
    private Long pointsPrice;

    //商品的现金价格
    private Long cashPrice;

    //商品的图片url
    private String imageBaseUrl;

    //商品的有效期
    private String validityEnd;


    public Long getCashPrice() {
        return cashPrice;
    }

    public Long getId() {
        return id;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public Long getListPrice() {
        return listPrice;
    }

    /**
     * Unboxing a null price, e.g. long p = getPointsPrice() on a row without points, throws
     * NullPointerException; check for null first.
     */
    public Long getPointsPrice() {
        return pointsPrice;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getValidityEnd() {
        return validityEnd;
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

    public void setListPrice(Long listPrice) {
        this.listPrice = listPrice;
    }

    public void setPointsPrice(Long pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }
}
