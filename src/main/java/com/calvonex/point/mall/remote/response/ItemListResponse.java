package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.mall.remote.response.model.ItemListModel;

/**
 * 包含Item列表 以及 page等信息
 */
public class ItemListResponse extends PageResponse<ItemListModel> {
}
