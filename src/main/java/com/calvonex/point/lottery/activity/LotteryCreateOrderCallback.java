/*
 * Handles the create-order reply for LotteryDetailActivity by opening LotteryOrderResultActivity
 * with the new order id, the first item image, the lottery title and the bet count from the detail
 * activity. These extras let the result screen show the order without another request. If the
 * image or title is empty, that screen fetches the order by id instead. On failure the progress
 * dialog is closed and the order popup is hidden.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.content.Intent;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.remote.callback.CreateLotteryOrderCallback;
import com.calvonex.point.lottery.remote.response.CreateLotteryOrderResponse;
import com.calvonex.point.lottery.remote.response.model.CreateLotteryOrderModel;

class LotteryCreateOrderCallback extends CreateLotteryOrderCallback {
    LotteryDetailActivity activity;

    LotteryCreateOrderCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, CreateLotteryOrderResponse createOrderResponse) {
        CreateLotteryOrderModel model = createOrderResponse.getResult();
        Intent intent = new Intent(activity, LotteryOrderResultActivity.class);
        intent.putExtra("orderId",model.getId());
        // Each link of the chain is checked, so a missing item, image list, first image or URL
        // gives an empty string instead of a crash.
        if(activity.itemDetail!= null && activity.itemDetail.getItemImages() != null && activity.itemDetail.getItemImages().size() > 0 && activity.itemDetail.getItemImages().get(0) != null && activity.itemDetail.getItemImages().get(0).getImageBaseUrl() != null){
                //取第一张图片
                intent.putExtra("lottery_order_png",activity.itemDetail.getItemImages().get(0).getImageBaseUrl());
        } else {
            intent.putExtra("lottery_order_png","");
        }
        // A missing lottery detail sends an empty title, which also makes the result screen query
        // the order by id.
        intent.putExtra("lottery_order_title",activity.lotteryDetail != null ? activity.lotteryDetail.getTitle() : "");
        intent.putExtra("lottery_order_num",activity.getOrderNum());

        DialogUtils.dismiss();
        activity.startActivity(intent);
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        DialogUtils.dismiss();
        activity.hidePopup();
    }
}
