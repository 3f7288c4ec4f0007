/*
 * Holds one OrderDetailModel, the same payload CreateOrderResponse carries, for
 * OrderService.getOrderDetail.
 */
package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.mall.remote.response.model.OrderDetailModel;

public class GetOrderDetailResponse extends SingleResponse<OrderDetailModel> {
}
