/*
 * Shows the user's current point balance on the match detail screen. The value from a points
 * request is stored in the activity's myPoints and shown as text in loginLabel. Errors are
 * ignored, leaving the earlier balance on screen.
 */
package com.calvonex.point.guess.activity;

import android.content.Context;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.personal.remote.callback.PointCallback;
import com.calvonex.point.personal.remote.response.PointResponse;
import com.calvonex.point.personal.remote.response.model.PointModel;

class PointsUpdateCallback extends PointCallback {

    final GuessMatchDetailActivity activity;

    PointsUpdateCallback(GuessMatchDetailActivity activity,Context context, boolean redirectOnAuthFailure) {
        super(context, redirectOnAuthFailure);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, PointResponse resp) {
        // The result is read without a check, so a successful reply must carry it.
        PointModel pointModel = resp.getResult();
        activity.myPoints = pointModel.getPoints();
        activity.loginLabel.setText(String.valueOf(activity.myPoints));
    }

    @Override
    public void onError(int requestCode, CommonResponse resp) {

    }
}
