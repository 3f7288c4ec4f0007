/*
 * On message 5 from the timer, moves bannerPager one page forward on the main thread. Unlike the
 * detail handler, it does no wrap-around itself.
 */
package com.calvonex.point.mall.activity;

import android.os.Handler;
import android.os.Message;

class GoodHotHandler extends Handler {

    final GoodHotActivity activity;



    GoodHotHandler(GoodHotActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 5:
                int page = activity.bannerPager.getCurrentItem();
                activity.bannerPager.setCurrentItem(page+1);
                break;
        }
    }
}
