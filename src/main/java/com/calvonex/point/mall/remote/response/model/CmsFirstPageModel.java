/*
 * Payload of CmsService.getCmsFirstPage, grouping three lists for the first page: banners, coupons
 * and function entries. Each list is null until set, and the getters return the stored list
 * itself, so edits made through them change this model.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

import java.util.List;

public class CmsFirstPageModel extends BaseModel{

    private List<BannerModel> banners;
    private List<CouponModel> coupons;
    private List<FunctionModel> functions;

    public List<BannerModel> getBanners() {
        return banners;
    }

    public List<CouponModel> getCoupons() {
        return coupons;
    }

    public List<FunctionModel> getFunctions() {
        return functions;
    }

    public void setBanners(List<BannerModel> banners) {
        this.banners = banners;
    }

    public void setCoupons(List<CouponModel> coupons) {
        this.coupons = coupons;
    }

    public void setFunctions(List<FunctionModel> functions) {
        this.functions = functions;
    }

}
