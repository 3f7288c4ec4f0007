package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.ListResponse;
import com.calvonex.point.mall.remote.response.model.CmsContentItemModel;

/**
 * List wrapper of CmsContentItemModel, parsed by CmsService.getCmsContentItems.
 */
public class GetCmsContentItemsResponse extends ListResponse<CmsContentItemModel> {
}
