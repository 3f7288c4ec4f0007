/*
 * Receives a mall item detail reply, stores the result on LotteryDetailActivity and redraws the
 * screen. A null response leaves both the item detail and the screen untouched. A failed request
 * shows a toast and closes the progress dialog.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;

class LotteryItemDetailCallback extends ResponseCallback<GetItemDetailResponse> {
    final LotteryDetailActivity activity;

    LotteryItemDetailCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, GetItemDetailResponse getItemDetailResponse) {
        Log.d("Code", "code = " + statusCode);
        // Only the response object is checked; a null result inside it is still stored and passed
        // on to refreshUi.
        if (getItemDetailResponse != null) {
            activity.itemDetail = getItemDetailResponse.getResult();
            activity.refreshUi();
        }

    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        Toast.makeText(activity, R.string.get_server_data_fail, Toast.LENGTH_SHORT).show();
        DialogUtils.dismiss();
    }
}
