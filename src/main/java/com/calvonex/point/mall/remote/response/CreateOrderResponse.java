/*
 * Holds one OrderDetailModel; OrderService.createOrder passes this class with its
 * CreateOrderCallback.
 */
package com.calvonex.point.mall.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.mall.remote.response.model.OrderDetailModel;

public class CreateOrderResponse extends SingleResponse<OrderDetailModel> {
}
