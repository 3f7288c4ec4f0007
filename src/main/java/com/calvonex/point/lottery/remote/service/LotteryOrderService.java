/*
 * Sends lottery order calls through ApiClient. Both calls go to LOTTERY_ORDER_URL: creation is a
 * POST and the detail read is a token-bearing get by id. Results reach the caller only through the
 * callbacks.
 */
package com.calvonex.point.lottery.remote.service;

import android.util.Log;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.lottery.remote.callback.CreateLotteryOrderCallback;
import com.calvonex.point.lottery.remote.callback.LotteryOrderDetailCallback;
import com.calvonex.point.lottery.remote.request.CreateLotteryOrderRequest;
import com.calvonex.point.lottery.remote.request.LotteryOrderDetailRequest;
import com.calvonex.point.lottery.remote.response.CreateLotteryOrderResponse;
import com.calvonex.point.lottery.remote.response.LotteryOrderDetailResponse;

public class LotteryOrderService extends ApiClient {

    public void createOrder(CreateLotteryOrderRequest request,
                            CreateLotteryOrderCallback callback) {
        Log.d("create LotteryOrder", "begins now");
        // Any exception thrown while the post is being set up is logged and swallowed here, so the
        // callback may never hear of it. String.valueOf turns a null message into the text "null".
        try{
        super.postRequest(URLConfig.LOTTERY_ORDER_URL, request, callback, CreateLotteryOrderResponse.class);
        }catch (Exception e){
            Log.e("remote error",String.valueOf(e.getMessage()));
        }
    }

    public void queryOrderDetail(LotteryOrderDetailRequest request,
                                 LotteryOrderDetailCallback callback) {
        // This call has no try/catch, unlike createOrder, so any exception it throws reaches the
        // caller.
        super.getByIdWithToken(request, URLConfig.LOTTERY_ORDER_URL, callback, LotteryOrderDetailResponse.class);

    }

}
