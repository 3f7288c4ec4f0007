/*
 * List wrapper whose elements are CmsMainItemModel, a type adding no fields to BaseCmsModel.
 */
package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.ListResponse;
import com.calvonex.point.mall.remote.response.model.CmsMainItemModel;

public class GetCmsMainItemsResponse extends ListResponse<CmsMainItemModel> {
}
