/*
 * Shows the user's current point balance on GoodDetailActivity, then recomputes the
 * point-dependent state and the quantity buttons. Both outcomes dismiss the loading dialog
 * directly, without the loaded flag the other detail callbacks share.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.response.PointResponse;
import com.calvonex.point.personal.remote.response.model.PointModel;

class GoodDetailPointCallback extends PointCallback{


    final GoodDetailActivity activity;

    GoodDetailPointCallback(GoodDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, PointResponse response) {


        PointModel model = response.getResult();
        //个人当前总积分
        activity.userPoint = model.getPoints() == null ? 0 : model.getPoints();
        // userPoint is set just above, with null points becoming 0. updatePointsState and
        // updateQuantityButtons run after it so they read the new balance.
        activity.holdPointValue.setText(String.valueOf(activity.userPoint) + "");
        activity.updatePointsState();
        activity.updateQuantityButtons();

        DialogUtils.dismiss();
    }

    @Override
    public void onError(int code, CommonResponse response) {
        DialogUtils.dismiss();
    }
}
