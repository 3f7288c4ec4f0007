/*
 * Receives clicks on banner images and holds the BannerPagerAdapter that creates it for each page.
 */
package com.calvonex.point.mall.activity.adapter;

import android.view.View;

/**
 * banner的图片点击监听器
 */
class BannerClickListener implements View.OnClickListener {

    private final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
