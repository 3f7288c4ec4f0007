/*
 * Handles the banner list for GoodHotActivity. On success it appends the banners, builds the pager
 * and dots, and restarts auto-scroll after 3 seconds. Either outcome takes part in the shared
 * loaded flag that closes the loading dialog.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.callback.CmsBannerItemsCallback;
import com.calvonex.point.mall.remote.response.GetCmsBarnerItemsResponse;
import com.calvonex.point.mall.remote.response.model.CmsBannerItemModel;

import java.util.List;

class GoodHotBannerCallback extends CmsBannerItemsCallback{

    final GoodHotActivity activity;

    GoodHotBannerCallback(GoodHotActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, GetCmsBarnerItemsResponse response) {
        Log.d("Code", "code = " + code);

        List<CmsBannerItemModel> items = response.getResult();
        activity.banners.addAll(items);
        activity.setupBanners(items);
        //开始自动轮播
        new Handler().postDelayed(new GoodHotRestartScrollRunnable(this), 3000);

        // The first of the banner and content responses only sets loaded; the second dismisses the
        // dialog.
        if (activity.loaded) {
            DialogUtils.dismiss();
        }
        activity.loaded = true;
    }

    @Override
    public void onError(int code, CommonResponse response) {
        Log.d("Code", "code = " + code);

        // Without banners the touch listener is removed, so taps no longer reach
        // TapRedirectListener.
        activity.bannerPager.setOnTouchListener(null);
        if (activity.loaded) {
            DialogUtils.dismiss();
        }
        activity.loaded = true;
    }
}
