/*
 * Applies the inventory response to GoodDetailActivity: it stores the stock, switches
 * orderCheckBtn between its clickable order state and an out-of-stock state, and refreshes the
 * removed state. It shares the loaded flag with the item request, so the loading dialog closes
 * only after both have answered.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.callback.InventoryAmountCallback;
import com.calvonex.point.mall.remote.response.GetInventoryAmountResponse;

class GoodDetailInventoryCallback extends InventoryAmountCallback{

    final GoodDetailActivity activity;

    GoodDetailInventoryCallback(GoodDetailActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, GetInventoryAmountResponse response) {

        // A null amount leaves stock at its previous value, and that value then decides the button
        // state.
        if(response.getResult().getAmount()!=null){
            activity.stock = response.getResult().getAmount();
        }
        if (activity.stock <= 0) {
            activity.orderCheckBtn.setClickable(false);
            activity.orderCheckBtn.setBackgroundResource(R.drawable.start_order_btn_background_unclickable);
            activity.orderCheckBtn.setText(R.string.inventory_not_enough);
        }else {
            activity.orderCheckBtn.setClickable(true);
            activity.orderCheckBtn.setBackgroundResource(R.drawable.start_order_btn_background_clickable);
            activity.orderCheckBtn.setText(R.string.mall_create_order);
        }

        activity.showRemovedState();

        // Whichever of the two requests finishes first only sets loaded; the second sees it true
        // and dismisses the dialog.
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
