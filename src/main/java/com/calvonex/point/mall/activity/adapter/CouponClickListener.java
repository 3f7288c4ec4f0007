/*
 * Handles a tap on one coupon half-row. It logs a Click.Coupon event carrying the coupon's URL
 * scheme and list position, then redirects to that URL scheme. The event parameters live in the
 * CouponGridAdapter's params map, which is shared by all listeners that adapter creates.
 */
package com.calvonex.point.mall.activity.adapter;

import android.app.Activity;
import android.view.View;

import com.calvonex.point.common.redirect.URLRedirect;
import com.calvonex.point.common.util.LogAgentUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.mall.remote.response.model.CouponModel;

/**
 * 优惠劵中每个图片的监听器
 */
class CouponClickListener implements View.OnClickListener {

    final CouponGridAdapter adapter;
    final CouponModel coupon;
    final int position;
    final Activity activity;

    CouponClickListener(CouponGridAdapter adapter, CouponModel coupon, int position, Activity activity) {
        this.adapter  = adapter;
        this.coupon   = coupon;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Because that map is shared, it is emptied and refilled on each click just before
        // logging.
        adapter.params.clear();
        adapter.params.put("PageObject", "Home");
        adapter.params.put("ParamObject", coupon.getUrlScheme());
        adapter.params.put("Positon", String.valueOf(position));
        // A null user name is sent as an empty string.
        LogAgentUtils.onEventWithParam(activity,
                SharePreferenceUtils.getUserName(activity) == null ? "" : SharePreferenceUtils.getUserName(activity),//用户名
                "Click.Coupon",//事件ID
                adapter.params);
        URLRedirect.redirect(activity, coupon.getUrlScheme());
    }
}
