/*
 * Loads the user's point balance into LotteryDetailActivity and refreshes the price view with it.
 * A missing balance counts as zero. A failed request shows a toast and hides the popup.
 */
package com.calvonex.point.lottery.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.response.PointResponse;
import com.calvonex.point.personal.remote.response.model.PointModel;

class LotteryPointCallback extends PointCallback {
    final LotteryDetailActivity activity;

    LotteryPointCallback(LotteryDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, PointResponse pointResponse) {
        PointModel pointModel = pointResponse.getResult();
        // A null points value becomes 0 instead of being left unset.
        activity.currentPoints = pointModel.getPoints() == null ? 0 : pointModel.getPoints();
        activity.updatePriceView();
    }

    @Override
    public void onError(int statusCode, CommonResponse commonResponse) {
        Toast.makeText(activity, R.string.get_server_data_fail, Toast.LENGTH_SHORT).show();
        activity.hidePopup();
    }
}
