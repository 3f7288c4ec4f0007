/*
 * Handles the lottery activity detail reply for LotteryDetailActivity. It stores the returned
 * detail on the activity and, when that detail names an item, starts the mall item detail request,
 * whose reply goes to the activity's itemDetailCallback. On failure it shows a toast and closes
 * the shared progress dialog.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.lottery.remote.response.LotteryActivityDetailResponse;

class LotteryActivityDetailCallback extends com.calvonex.point.lottery.remote.callback.LotteryActivityDetailCallback {
    final LotteryDetailActivity activity;

    LotteryActivityDetailCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public void onSuccess(int statusCode, LotteryActivityDetailResponse lotteryActivityDetailResponse) {
        // Stored before the item request so that later steps, such as order creation reading the
        // title, can use it.
        activity.lotteryDetail = lotteryActivityDetailResponse.getResult();

        //根据商品id获取商品详情
        Long itemId = activity.lotteryDetail.getItemId();
        // An item id of 0 means no item request is made, so the activity's item detail stays as it
        // was.
        if (itemId != 0) {
            ServiceFactory.getMallGoodsService().getItemDetail(itemId, activity.itemDetailCallback);
        }
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        Toast.makeText(activity, R.string.get_server_data_fail, Toast.LENGTH_SHORT).show();
        DialogUtils.dismiss();
    }
}
