/*
 * Fixes PageResponse's element type to OrderModel, so order pages parse into this class.
 */
package com.calvonex.point.personal.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.personal.remote.response.model.OrderModel;

public class OrderResponse extends PageResponse<OrderModel> {
}
