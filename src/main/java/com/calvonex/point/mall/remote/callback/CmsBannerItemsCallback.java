package com.calvonex.point.mall.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.GetCmsBarnerItemsResponse;

/**
 * Binds ResponseCallback to GetCmsBarnerItemsResponse, so CmsService.getCmsBannerItems accepts only
 * a banner-list handler.
 */
public abstract class CmsBannerItemsCallback extends ResponseCallback<GetCmsBarnerItemsResponse> {
    public CmsBannerItemsCallback(Context context) {
        super(context);
    }
}
