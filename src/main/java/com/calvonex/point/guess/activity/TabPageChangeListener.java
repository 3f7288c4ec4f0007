/*
 * Restyles the three tabs of the bet list screen whenever the pager selects a page, keeping tabs
 * and pages in step with TabClickListener. The selected tab gets white text and its pressed
 * background, and the other two get the k2 text colour and their normal backgrounds. It also
 * records the selected index in the activity's currentPosition. The scroll progress and scroll
 * state callbacks are left empty.
 */
package com.calvonex.point.guess.activity;

import android.support.v4.view.ViewPager;

import com.calvonex.point.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final GuessMyBetListActivity activity;

    TabPageChangeListener(GuessMyBetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    // highlights the tab of the given page
    @Override
    public void onPageSelected(int position) {
        // Positions 0, 1 and 2 match the all, awaiting draw and drawn pages. Any other position
        // changes no styling.
        switch (position) {
            case 0:
                activity.allBtn.setTextColor(activity.getResources().getColor(R.color.white));
                activity.allBtn.setBackgroundResource(R.drawable.my_bet_all_tab_bg_press);
                activity.waitDrawBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.waitDrawBtn.setBackgroundResource(R.drawable.my_bet_wait_draw_tab_bg);
                activity.drawBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.drawBtn.setBackgroundResource(R.drawable.my_bet_draw_win_tab_bg);
                break;
            case 1:
                activity.allBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.allBtn.setBackgroundResource(R.drawable.my_bet_all_tab_bg);
                activity.waitDrawBtn.setTextColor(activity.getResources().getColor(R.color.white));
                activity.waitDrawBtn.setBackgroundResource(R.drawable.my_bet_wait_draw_tab_bg_press);
                activity.drawBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.drawBtn.setBackgroundResource(R.drawable.my_bet_draw_win_tab_bg);
                break;
            case 2:
                activity.allBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.allBtn.setBackgroundResource(R.drawable.my_bet_all_tab_bg);
                activity.waitDrawBtn.setTextColor(activity.getResources().getColor(R.color.k2));
                activity.waitDrawBtn.setBackgroundResource(R.drawable.my_bet_wait_draw_tab_bg);
                activity.drawBtn.setTextColor(activity.getResources().getColor(R.color.white));
                activity.drawBtn.setBackgroundResource(R.drawable.my_bet_draw_win_tab_bg_press);
                break;

            default:
                break;
        }
        // Stored for every position, including those the switch ignores.
        activity.currentPosition = position;
    }
}
