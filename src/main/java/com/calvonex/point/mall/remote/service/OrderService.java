/*
 * Reads and creates orders against URLConfig.ORDER_URL: getOrderDetail calls ApiClient.get on that
 * URL plus "/" and the order id, with headers from authHeaders(token), while createOrder calls
 * postRequest on the URL itself with a CreateOrderRequest.
 */
package com.calvonex.point.mall.remote.service;

import android.util.Log;

import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.mall.remote.callback.CreateOrderCallback;
import com.calvonex.point.mall.remote.request.CreateOrderRequest;
import com.calvonex.point.mall.remote.response.CreateOrderResponse;
import com.calvonex.point.mall.remote.response.GetOrderDetailResponse;

public class OrderService extends ApiClient{

    /**
     * 获取订单细节
     */
    public void getOrderDetail (long orderId,
                                 String token,
                                 final ResponseCallback<GetOrderDetailResponse> callback) {

        super.get(URLConfig.ORDER_URL + "/" + orderId, super.authHeaders(token), callback, GetOrderDetailResponse
                .class);
    }

    /**
     * 生成订单
     */
    public void createOrder (CreateOrderRequest request, final CreateOrderCallback callback) {

        Log.d("create order", "begins now");
        try {
            // If postRequest throws, the exception is only logged with its message, "null" when it
            // has none, and the method returns normally without calling the callback from here.
            super.postRequest(URLConfig.ORDER_URL, request, callback, CreateOrderResponse.class);
        } catch (Exception e) {
            Log.e("remote error", String.valueOf(e.getMessage()));
        }

    }
}
