/*
 * Handles the reply to a first-page coupon request for CouponListActivity. It flattens the coupon
 * items of every group in the page into one list and replaces the adapter rows with it. The number
 * of rows then decides whether pull-up loading stays on. Errors are ignored.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.common.constant.AppConstants;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.personal.remote.callback.CouponsListCallback;
import com.calvonex.point.personal.remote.response.CouponsListResponse;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.calvonex.point.personal.remote.response.model.CouponsModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券列表刷新回调
 */
class CouponListCallback extends CouponsListCallback {

    /**
     * 宿主Activity对象
     */
    final CouponListActivity activity;

    /**
     * 构造器
     * 
     * @param activity 宿主Activity对象
     * @param context 上下文对象
     */
    CouponListCallback(CouponListActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, CouponsListResponse rsp) {
        List<CouponsModel> couponsModels = rsp.getPage().getResult();
        // Rows are counted after flattening, so a page of two groups holding 5 and 4 items gives 9
        // coupons.
        List<CouponsItemModel> coupons = new ArrayList<CouponsItemModel>();
        for (CouponsModel cm : couponsModels) {
            coupons.addAll(cm.getItems());
        }
        if (coupons.size() > 0) {
            activity.adapter.replaceCoupons(coupons);
            // 显示加载更多
            activity.listView.setPullLoadEnable(true);
            // hasMore is raised here, so a refresh that finds data reopens paging even after an
            // earlier short page.
            activity.hasMore = true;
            // 刷新时间
            activity.listView.setRefreshTime(DateUtils.formatFullDateTime(
                    new Date().getTime()));
            // A page shorter than PAGE_SIZE is taken as the last one. If the size were 10, 9
            // coupons would turn pull-up off and clear hasMore, while exactly 10 would leave it
            // on.
            if (coupons.size() < AppConstants.PAGE_SIZE) {
                activity.listView.setPullLoadEnable(false);
                activity.hasMore = false;
            }
        } else {
            // With no coupons, the empty view is shown and attached to the list, and the list
            // shows its no-more-data state; the adapter's rows are left untouched.
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setEmptyView(activity.emptyView);
            activity.listView.showNoMoreData();
        }
    }

    /**
     * Errors leave the list, hasMore and pageIndex as they were.
     */
    @Override
    public void onError(int statusCode, CommonResponse rsp) {
    }

}
