/*
 * Handles the server reply to a bet submission from the match detail screen. A reply that carries
 * a bet record shows a success toast and hands off to the activity's resetBetState. An empty
 * result or an error only dismisses the loading dialog.
 */
package com.calvonex.point.guess.activity;

import android.content.Context;
import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.guess.remote.callback.GuessBetCallback;
import com.calvonex.point.guess.remote.response.GuessBetResponse;
import com.calvonex.point.guess.remote.response.model.MyBetVo;

class BetSubmitCallback extends GuessBetCallback {

    final GuessMatchDetailActivity activity;

    BetSubmitCallback(GuessMatchDetailActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, GuessBetResponse resp) {
        MyBetVo myBet = resp.getResult();
        if (myBet != null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.bet_success), Toast.LENGTH_SHORT).show();
            // Unlike the other two paths, this one does not dismiss the loading dialog itself.
            activity.resetBetState();
        } else {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int requestCode, CommonResponse resp) {
        activity.loadingDialog.dismiss();
    }
}
