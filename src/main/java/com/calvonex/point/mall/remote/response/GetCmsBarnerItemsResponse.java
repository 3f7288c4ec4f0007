package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.ListResponse;
import com.calvonex.point.mall.remote.response.model.CmsBannerItemModel;

/**
 * List wrapper of CmsBannerItemModel, parsed by CmsService.getCmsBannerItems.
 */
public class GetCmsBarnerItemsResponse extends ListResponse<CmsBannerItemModel> {
}
