/*
 * Appends the content items to GoodHotActivity.contents and gives that list to the grid adapter.
 * It then does the shared loaded-flag step, which lets the later of the two page requests close
 * the loading dialog.
 */
package com.calvonex.point.mall.activity;

import android.content.Context;
import android.util.Log;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DialogUtils;
import com.calvonex.point.mall.remote.callback.CmsContentItemsCallback;
import com.calvonex.point.mall.remote.response.GetCmsContentItemsResponse;
import com.calvonex.point.mall.remote.response.model.CmsContentItemModel;

import java.util.List;

class GoodHotContentCallback extends CmsContentItemsCallback{


    final GoodHotActivity activity;

    GoodHotContentCallback(GoodHotActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(int code, GetCmsContentItemsResponse response) {
        Log.d("Code", "code = " + code);

        // A null response adds nothing but still counts as answered for the dialog.
        if (response != null) {
            List<CmsContentItemModel> items = response.getResult();

            activity.contents.addAll(items);
            // The adapter gets the activity's own list, the same one that item clicks index into.
            activity.contentAdapter.setItems(activity.contents);
        }

        if (activity.loaded) {
            DialogUtils.dismiss();
        }

        activity.loaded = true;
    }

    @Override
    public void onError(int code, CommonResponse response) {
        if (activity.loaded) {
            DialogUtils.dismiss();
        }

        activity.loaded = true;
    }
}
