package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.mall.remote.response.model.InventoryAmountModel;

/**
 * Single-object wrapper parsed by ItemService.getItemInventory.
 */
public class GetInventoryAmountResponse extends SingleResponse<InventoryAmountModel> {
}
