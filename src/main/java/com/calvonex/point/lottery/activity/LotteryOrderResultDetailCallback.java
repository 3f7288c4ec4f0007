/*
 * Fills LotteryOrderResultActivity when its intent extras were incomplete. It writes the order's
 * title, the quantity and the item image URL from the order detail reply into the result screen's
 * views. A failed request leaves the screen as it was.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.lottery.remote.callback.LotteryOrderDetailCallback;
import com.calvonex.point.lottery.remote.response.LotteryOrderDetailResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryItemModel;
import com.calvonex.point.lottery.remote.response.model.LotteryOrderDetailModel;
import com.nostra13.universalimageloader.core.ImageLoader;

//对中奖图片、标题、数量进行赋值
class LotteryOrderResultDetailCallback extends LotteryOrderDetailCallback
{
    final LotteryOrderResultActivity activity;

    public LotteryOrderResultDetailCallback(LotteryOrderResultActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, LotteryOrderDetailResponse response) {
        LotteryOrderDetailModel lotteryOrderDetailModel = response.getResult();
        // The reply is expected to carry both the order and its item; the item supplies only the
        // image URL.
        LotteryItemModel lotteryItemModel = lotteryOrderDetailModel.getItem();
        //设置订单标题
        activity.resultTitle.setText(lotteryOrderDetailModel.getTitle());

        //设置订单数量
        activity.resultNum.setText(String.valueOf(lotteryOrderDetailModel.getQuantity()));
        //设置商品图片
        ImageLoader.getInstance().displayImage(lotteryItemModel.getImageBaseUrl(), activity.resultImage, activity.getDisplayOptions());
    }

    /**
     * No toast or retry is made, so a failed lookup leaves the views with whatever the layout gave
     * them.
     */
    @Override
    public void onError(int statusCode, CommonResponse commonResponse)
    {

    }
}
