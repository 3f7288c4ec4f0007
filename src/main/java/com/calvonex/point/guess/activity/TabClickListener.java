/*
 * Turns a tab click on the bet list screen into a page change. Each of the three tab ids selects
 * pager page 0, 1 or 2, in the order the fragments were added, and any other view id does nothing.
 * The pager's page listener then restyles the tabs.
 */
package com.calvonex.point.guess.activity;

import android.view.View;

import com.calvonex.point.R;

class TabClickListener implements View.OnClickListener {

    final GuessMyBetListActivity activity;

    TabClickListener(GuessMyBetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_btn:
                activity.pager.setCurrentItem(0);
                break;
            case R.id.wait_draw_btn:
                activity.pager.setCurrentItem(1);
                break;
            case R.id.draw_btn:
                activity.pager.setCurrentItem(2);
                break;

            default:
                break;
        }
    }
}
