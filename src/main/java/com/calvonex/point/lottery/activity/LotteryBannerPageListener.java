/*
 * Keeps the banner's dot indicators in step with the ViewPager: when a page is selected, the dot
 * at that index gets the selected image and every other dot the unselected one.
 */
package com.calvonex.point.lottery.activity;

import android.support.v4.view.ViewPager;

import com.calvonex.point.R;

class LotteryBannerPageListener implements ViewPager.OnPageChangeListener {
    LotteryDetailActivity activity;

    LotteryBannerPageListener(LotteryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes dotViews holds one dot per page, in page order; a position past the end of the
        // list leaves all dots unselected.
        for (int i = 0; i < activity.dotViews.size(); i++) { //改变点选中和非选中的效果
            if(position==i) {
                activity.dotViews.get(i).setImageResource(R.drawable.dot1);
            } else {
                activity.dotViews.get(i).setImageResource(R.drawable.dot2);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
