/*
 * Fetches content for the mall's CMS screens through three calls to ApiClient.getByPath that take
 * only a callback. Each method passes a fixed URLConfig path, its typed callback and the matching
 * response class, so the class argument agrees with the callback's type parameter. Nothing here
 * sends a token, header or query string.
 */
package com.calvonex.point.mall.remote.service;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.mall.remote.callback.CmsBannerItemsCallback;
import com.calvonex.point.mall.remote.callback.CmsContentItemsCallback;
import com.calvonex.point.mall.remote.callback.CmsFirstPageCallback;
import com.calvonex.point.mall.remote.response.GetCmsBarnerItemsResponse;
import com.calvonex.point.mall.remote.response.GetCmsContentItemsResponse;
import com.calvonex.point.mall.remote.response.GetCmsFirstPageResponse;

public class CmsService extends ApiClient {

    /**
     * 获取banner列表
     * @param callback
     */
    public void getCmsBannerItems(final CmsBannerItemsCallback callback) {
        super.getByPath(URLConfig.CMS_BARNER_ITEMS_URL, callback, GetCmsBarnerItemsResponse.class);
    }

    /**
     * 获取内容列表
     * @param callback
     */
    public void getCmsContentItems(final CmsContentItemsCallback callback) {
        super.getByPath(URLConfig.CMS_CONTENT_ITEMS_URL, callback, GetCmsContentItemsResponse.class);
    }

    /**
     * 获取首页的banner、优惠券和功能列表
     * @param callback
     */
    public void getCmsFirstPage(final CmsFirstPageCallback callback) {
        // Unlike the other two methods, this one asks for a single object, CmsFirstPageModel,
        // which carries three lists, rather than a list.
        super.getByPath(URLConfig.CMS_FIRST_PAGE_URL, callback, GetCmsFirstPageResponse.class);
    }
}
