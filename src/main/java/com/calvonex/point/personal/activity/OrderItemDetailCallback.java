package com.calvonex.point.personal.activity;

import android.content.Context;
import android.util.Log;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;
import com.calvonex.point.personal.remote.callback.ItemDetailCallback;

/**
 * item明细回调
 */
class OrderItemDetailCallback extends ItemDetailCallback {

    /**
     * 宿主Activity对象
     */
    final OrderDetailActivity activity;

    /**
     * 构造器
     * 
     * @param activity 宿主Activity对象
     * @param context 上下文对象
     */
    OrderItemDetailCallback(OrderDetailActivity activity,
            Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, GetItemDetailResponse rsp) {
        // The description is HTML, loaded as is (a '#' or '%' in it stays text) with a UTF-8
        // charset that matches the WebView's default encoding set in OrderDetailActivity.
        String desc = rsp.getResult().getItem().getDescription();
        // 文本描述
        activity.descriptionView.loadDataWithBaseURL(null, desc,
                "text/html", "UTF-8", null);
    }

    @Override
    public void onError(int statusCode, CommonResponse rsp) {
        // Errors are only logged, and the description view keeps whatever it showed before.
        Log.d("error", "failer");
    }

}
