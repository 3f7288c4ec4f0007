/*
 * Handles the reply to a later-page coupon request for CouponListActivity and appends that page's
 * coupons to the adapter. It re-enables the pull-up loading that onLoadMore turned off. On error
 * it rolls back the page number that onLoadMore advanced.
 */
package com.calvonex.point.personal.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.callback.CouponsListCallback;
import com.calvonex.point.personal.remote.response.CouponsListResponse;
import com.calvonex.point.personal.remote.response.model.CouponsItemModel;
import com.calvonex.point.personal.remote.response.model.CouponsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表分页回调
 */
class CouponListMoreCallback extends CouponsListCallback {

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
    CouponListMoreCallback(CouponListActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, CouponsListResponse rsp) {
        // Re-enabled before the data is examined, so even an empty page leaves pull-up loading on;
        // hasMore is not changed here.
        activity.listView.setPullLoadEnable(true);
        List<CouponsModel> couponsModels = rsp.getPage().getResult();
        List<CouponsItemModel> coupons = new ArrayList<CouponsItemModel>();
        for (CouponsModel cm : couponsModels) {
            // Flattened the same way as the first page, group by group in order.
            coupons.addAll(cm.getItems());
        }
        if (coupons.size() > 0) {
            activity.adapter.appendCoupons(coupons);
        } else {
            // An empty page shows the list's no-more-data state instead of adding rows.
            activity.listView.showNoMoreData();
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse rsp) {
        activity.listView.setPullLoadEnable(true);
        // Undoes the pageIndex++ in onLoadMore, so the failed page is requested again on the next
        // pull.
        activity.pageIndex--;
    }

}
