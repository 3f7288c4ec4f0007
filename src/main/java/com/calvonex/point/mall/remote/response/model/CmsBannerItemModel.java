/*
 * Element type of GetCmsBarnerItemsResponse; declares nothing beyond what BaseCmsModel provides.
 */
package com.calvonex.point.mall.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseCmsModel;

public class CmsBannerItemModel extends BaseCmsModel {
}
