/*
 * Passes every touch on the banner pager to a GestureDetector so taps can be recognised, and
 * returns false so the pager still handles swipes itself.
 */
package com.calvonex.point.mall.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GoodHotGestureTouchListener implements View.OnTouchListener{

    final GoodHotActivity activity;
    final GestureDetector gestureDetector;

    GoodHotGestureTouchListener(GoodHotActivity activity, GestureDetector gestureDetector) {
        this.activity=activity;
        this.gestureDetector=gestureDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

}
