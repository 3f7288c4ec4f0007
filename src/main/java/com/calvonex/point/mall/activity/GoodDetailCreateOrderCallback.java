/*
 * Handles the create-order response for GoodDetailActivity. On success it closes the order popup,
 * confirms with a toast and opens CouponDetailActivity with the new order. On either outcome it
 * re-enables confirmBtn and closes the shared loading dialog.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.callback.CreateOrderCallback;
import com.calvonex.point.mall.remote.response.CreateOrderResponse;
import com.calvonex.point.mall.remote.response.model.OrderDetailModel;

class GoodDetailCreateOrderCallback extends CreateOrderCallback{

    final GoodDetailActivity activity;

    GoodDetailCreateOrderCallback(GoodDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, CreateOrderResponse response) {
        // popupWindow may be null, so it is checked before dismiss; hidePopup runs either way.
        if(activity.popupWindow!=null)activity.popupWindow.dismiss();
        activity.hidePopup();
        activity.orderCheckBtn.setVisibility(View.VISIBLE);

        Toast.makeText(activity, activity.getResources().getString(R.string.create_order_success), Toast.LENGTH_SHORT).show();

        OrderDetailModel orderDetailModel = response.getResult();

        // The bundle carries goodsId, the redirect code 1001 as given, and the serializable order
        // model for CouponDetailActivity to read.
        Intent intent = new Intent();
        intent.setClass(activity, CouponDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("goodsId",activity.goodsId);
        bundle.putString("couponRedirectCode", "1001");
        bundle.putSerializable("orderDetailModel", orderDetailModel);
        intent.putExtras(bundle);

        activity.confirmBtn.setEnabled(true);
        activity.startActivity(intent);


        // Resets the chosen quantity so the next order on this page starts from one.
        activity.quantity = 1;

        DialogUtils.dismiss();
    }

    @Override
    public void onError(int code, CommonResponse response) {
        // Re-enabling here as well as in onSuccess keeps the button usable after a failed request.
        activity.confirmBtn.setEnabled(true);
        DialogUtils.dismiss();
    }
}
