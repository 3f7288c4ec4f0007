/*
 * One banner from CmsFirstPageModel's banners list, pairing an image address with the link to
 * open; both stay null until a setter fills them.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class BannerModel extends BaseModel {
    private String imageUrl;  //图片地址
    private String urlScheme; //功能链接

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrlScheme() {
        return urlScheme;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrlScheme(String urlScheme) {
        this.urlScheme = urlScheme;
    }
}
