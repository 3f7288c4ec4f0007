/*
 * Pauses the detail page's auto-scroll while a finger is down or moving, and resumes it on release
 * or any other action.
 */
package com.calvonex.point.mall.activity;

import android.view.MotionEvent;
import android.view.View;

class GoodDetailScrollLockListener implements View.OnTouchListener {
    final GoodDetailActivity activity;

    GoodDetailScrollLockListener(GoodDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN):
                activity.autoScrollEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
                activity.autoScrollEnabled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                activity.autoScrollEnabled = false;
                break;

            // Cancel and other actions also re-enable scrolling, so an interrupted gesture does
            // not leave it stopped.
            default:
                activity.autoScrollEnabled = true;
        }
        // Returning false leaves the event to the view, so manual paging still works.
        return false;
    }
}
