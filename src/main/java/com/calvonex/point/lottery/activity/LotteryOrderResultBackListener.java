/*
 * Click handler for the finish text on LotteryOrderResultActivity; each tap calls the activity's
 * goBack with the tapped view.
 */
package com.calvonex.point.lottery.activity;

import android.view.View;

/**
 * 完成按钮点击回调
 */
class LotteryOrderResultBackListener implements View.OnClickListener {
    final LotteryOrderResultActivity activity;


    LotteryOrderResultBackListener(LotteryOrderResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack(view);
    }
}
