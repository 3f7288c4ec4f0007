/*
 * Fills LotteryOrderDetailActivity's order screen from an order detail reply. Title, creation
 * time, order number, quantity, total price and item image are written first, with the status
 * shown as finished. The status code then replaces that text: 2 also reveals the prize image and
 * contact note, and 1 switches to the undrawn text. A failed request changes nothing on screen.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.lottery.remote.response.LotteryOrderDetailResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryItemModel;
import com.calvonex.point.lottery.remote.response.model.LotteryOrderDetailModel;
import com.nostra13.universalimageloader.core.ImageLoader;

class LotteryOrderDetailCallback extends com.calvonex.point.lottery.remote.callback.LotteryOrderDetailCallback {
    final LotteryOrderDetailActivity activity;

    LotteryOrderDetailCallback(LotteryOrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, LotteryOrderDetailResponse lotteryOrderDetailResponse) {
        // The total price is entry points times quantity; for example, 50 points per entry and 3
        // entries show 150.
        LotteryOrderDetailModel lotteryOrderDetailModel = lotteryOrderDetailResponse.getResult();
        LotteryItemModel lotteryItemModel = lotteryOrderDetailModel.getItem();

        //设置商品描述
        activity.itemTitleText.setText(lotteryOrderDetailModel.getTitle());
        //设置时间
        activity.timeText.setText(DateUtils.formatSlashDateTime(lotteryOrderDetailModel.getCreateTime()));
        //设置订单号
        activity.orderNoText.setText(lotteryOrderDetailModel.getOrderNo());
        //设置订单标题
        activity.titleText.setText(activity.getResources().getString(R.string.order_jifen_title));
        //设置订单状态
        activity.statusText.setText(activity.getResources().getString(R.string.order_status_finished));
        //设置订单数量
        activity.quantityText.setText(String.valueOf(lotteryOrderDetailModel.getQuantity()));
        //设置订单价格
        activity.priceText.setText(String.valueOf(lotteryOrderDetailModel.getEntryPoints()*lotteryOrderDetailModel.getQuantity()));
        //设置商品图片
        ImageLoader.getInstance().displayImage(lotteryItemModel.getImageBaseUrl(), activity.itemImage, activity.getDisplayOptions());
        // Status 2 adds the prize marker and contact note; any status other than 1 or 2 keeps the
        // finished text set above.
        if (lotteryOrderDetailModel.getStatus() == 2) {
            //商品获奖状态信息设置
            activity.drawImage.setVisibility(View.VISIBLE);
            //商品订单状态设置
            activity.statusText.setText(activity.getResources().getString(R.string.order_status_draw));

            //设置获奖信息联系补充
            activity.drawMsgLayout.setVisibility(View.VISIBLE);
            //设置联系补充信息
            activity.drawMsgText.setText(activity.getResources().getString(R.string.lottery_order_draw_contact));
        }
        // Checked after status 2, but a status cannot equal both codes, so the order of the two
        // checks does not matter.
        if (lotteryOrderDetailModel.getStatus() == 1) {
            //商品订单状态设置
            activity.statusText.setText(activity.getResources().getString(R.string.order_status_undraw));
        }

    }

    /**
     * No toast is shown, so on failure the views keep whatever they held before.
     */
    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {

    }
}
