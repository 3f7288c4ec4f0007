/*
 * Fills GoodDetailActivity from the item-detail response: the item, the carousel images, the first
 * price and the HTML description. It then starts auto-scroll after 3 seconds. Like the inventory
 * callback, it calls showRemovedState and uses the shared loaded flag, so the loading dialog
 * closes after the second of the two responses.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.response.GetItemDetailResponse;
import com.calvonex.point.mall.remote.response.model.ItemDetailModel;
import com.calvonex.point.mall.remote.response.model.ItemImageModel;
import com.calvonex.point.mall.remote.response.model.ItemPriceModel;

import java.util.List;

class GoodDetailItemCallback extends ResponseCallback<GetItemDetailResponse> {


    final GoodDetailActivity activity;

    GoodDetailItemCallback(GoodDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, GetItemDetailResponse response) {
        Log.d("Code", "code = " + code);

        // A null response skips all view filling but still runs the loaded bookkeeping below.
        if (response != null) {
            ItemDetailModel detailModel = response.getResult();

            activity.item = detailModel.getItem();
            List<ItemImageModel> images = detailModel.getItemImages();
            List<ItemPriceModel> priceModels = detailModel.getItemPrices();

            // Images are appended to the activity's list and then the first one is dropped, so
            // four returned images leave three in the carousel.
            activity.images.addAll(images);
            //去掉大图第一张
            if(activity.images!=null&&activity.images.size()>0){activity.images.remove(0);}
            activity.setupAutoScrollView(activity.images);

            //开始自动轮播
            new Handler().postDelayed(new GoodDetailRestartScrollRunnable(this), 3000);

            // Only the first price model is used; its points price is shown as plain text.
            activity.priceModel = priceModels.get(0);
            Long price = activity.priceModel.getPointsPrice();

            activity.pointText.setText(String.valueOf(price));
            activity.goodTitle.setText(activity.item.getTitle());

            // A null base URL loads the description as standalone HTML in UTF-8.
            activity.contentWebView.loadDataWithBaseURL(null, activity.item.getDescription(), "text/html", "UTF-8", null);

        }

        activity.showRemovedState();

        if (activity.loaded) {
            DialogUtils.dismiss();
        }
        activity.loaded = true;

    }




    @Override
    public void onError(int code, CommonResponse response) {
        activity.showRemovedState();


        if (activity.loaded) {
            DialogUtils.dismiss();
        }
        activity.loaded = true;
    }




}
