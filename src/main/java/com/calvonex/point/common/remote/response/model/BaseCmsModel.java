/*
 * Response model that adds an image path and a jump scheme to BaseModel, exposed through plain
 * getters and setters with no checks or defaults.
 */
package com.calvonex.point.common.remote.response.model;

/**
 * 类描述：所有大后台数据的基类
 */
public class BaseCmsModel extends BaseModel {

    String imageUrl;   //图像路径
    String urlScheme;  //跳转路径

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
