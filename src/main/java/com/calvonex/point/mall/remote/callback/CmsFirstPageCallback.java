package com.calvonex.point.mall.remote.callback;

import android.content.Context;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.mall.remote.response.GetCmsFirstPageResponse;

/**
 * Binds ResponseCallback to GetCmsFirstPageResponse, the type CmsService.getCmsFirstPage asks the
 * client to parse.
 */
public abstract class CmsFirstPageCallback extends ResponseCallback<GetCmsFirstPageResponse> {
    public CmsFirstPageCallback(Context context) {
        super(context);
    }
}
