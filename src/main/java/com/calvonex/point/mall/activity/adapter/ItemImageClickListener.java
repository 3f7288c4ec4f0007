/*
 * Receives clicks on a goods item's pager images and holds the ItemImagePagerAdapter that creates
 * it for each page.
 */
package com.calvonex.point.mall.activity.adapter;

import android.view.View;

/**
 * 商品Item图片容器的图片点击监听器
 */
class ItemImageClickListener implements View.OnClickListener {

    private final ItemImagePagerAdapter adapter;

    ItemImageClickListener(ItemImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
