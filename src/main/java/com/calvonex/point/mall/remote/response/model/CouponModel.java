/*
 * One coupon in CmsFirstPageModel's coupons list, with its image, title, link and point price.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class CouponModel extends BaseModel{

    private String imageUrl;
    /**
     * Primitive int, so a coupon whose price was never set reads 0, not null, unlike the Long
     * pointPrice in CmsContentItemModel.
     */
    private int pointPrice;
    private String title;
    private String urlScheme;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPointPrice() {
        return pointPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPointPrice(int pointPrice) {
        this.pointPrice = pointPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }
}
