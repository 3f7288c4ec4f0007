/*
 * One entry of CmsFirstPageModel's functions list; it has the same two fields as BannerModel, an
 * image address and a link, both null until set.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class FunctionModel extends BaseModel{

    private String imageUrl;
    private String urlScheme;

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
