package com.calvonex.point.mall.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.GetCmsContentItemsResponse;

/**
 * Binds ResponseCallback to GetCmsContentItemsResponse, the type CmsService.getCmsContentItems asks
 * the client to parse.
 */
public abstract class CmsContentItemsCallback extends ResponseCallback<GetCmsContentItemsResponse> {

    public CmsContentItemsCallback(Context context) {
        super(context);
    }
}
