package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.mall.remote.response.model.ItemDetailModel;

/**
 * Single-object wrapper parsed by ItemService.getItemDetail.
 */
public class GetItemDetailResponse extends SingleResponse<ItemDetailModel> {
}
