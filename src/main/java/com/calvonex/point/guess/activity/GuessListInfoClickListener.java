/*
 * Forwards clicks on the view it is attached to to the list activity's info method, passing the
 * clicked view along.
 */
package com.calvonex.point.guess.activity;

import android.view.View;

class GuessListInfoClickListener implements View.OnClickListener {

    final GuessListActivity activity;

    GuessListInfoClickListener(GuessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.info(v);
    }
}
