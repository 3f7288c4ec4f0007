/*
 * Element type of GetCmsMainItemsResponse; declares nothing beyond what BaseCmsModel provides.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseCmsModel;

public class CmsMainItemModel extends BaseCmsModel {
}
