/*
 * Advances the detail page's image pager one step for each message with what 10, and keeps the
 * 1-based page label in step with it.
 */
package com.calvonex.point.mall.activity;

import android.os.Handler;
import android.os.Message;

class GoodDetailAutoScrollHandler extends Handler {


    final GoodDetailActivity activity;


    GoodDetailAutoScrollHandler(GoodDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what){
        case 10:
            int page = activity.viewPager.getCurrentItem();
            // With 3 images and page 2 shown, page becomes -1, so the pager goes to item 0 and the
            // label reads 1.
            if (page == activity.images.size() - 1) {
                page = -1;
            }
            activity.viewPager.setCurrentItem(page + 1);

            page++;
            activity.currentIndex.setText(String.valueOf(page + 1));
        break;
        }
    }


}
