/*
 * Consumes touches on the view it is attached to while the detail screen's popup is visible,
 * because returning true marks the event as handled; otherwise the event passes on.
 */
package com.calvonex.point.lottery.activity;

import android.view.MotionEvent;
import android.view.View;

class LotteryDetailTouchListener implements View.OnTouchListener {
    LotteryDetailActivity activity;

    LotteryDetailTouchListener(LotteryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.popupLayout.getVisibility() == View.VISIBLE;
    }
}
