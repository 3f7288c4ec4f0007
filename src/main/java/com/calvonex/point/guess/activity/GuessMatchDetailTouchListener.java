/*
 * Consumes touches on the attached view while the activity's bannerExpanded flag is true.
 * Returning false otherwise lets the view handle them normally.
 */
package com.calvonex.point.guess.activity;

import android.view.MotionEvent;
import android.view.View;

class GuessMatchDetailTouchListener implements View.OnTouchListener {

    final GuessMatchDetailActivity activity;

    GuessMatchDetailTouchListener(GuessMatchDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.bannerExpanded;
    }
}
