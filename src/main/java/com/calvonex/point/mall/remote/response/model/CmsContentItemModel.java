/*
 * One content-list entry from CmsService.getCmsContentItems, adding a title and a point price to
 * BaseCmsModel.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseCmsModel;

public class CmsContentItemModel extends BaseCmsModel{

    /**
     * Package-private, so same-package code may read or write these fields without the accessors.
     */
    String title;
    Long pointPrice;  //兑换所需积分

    public Long getPointPrice() {
        return pointPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setPointPrice(Long pointPrice) {

        this.pointPrice = pointPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
