/*
 * Body of the order-creation call that LotteryOrderService.createOrder posts to the lottery order
 * URL. It carries the token, the activity id and the quantity. It can be filled either through the
 * three-argument constructor or step by step through the no-argument constructor and the setters.
 */
package com.calvonex.point.lottery.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * 创建订单请求
 */
public class CreateLotteryOrderRequest extends BaseRequest {

    private String token;

    private Long activityId;

    private Long quantity;

    public CreateLotteryOrderRequest() {
    }

    public CreateLotteryOrderRequest(String token, Long activityId, Long quantity) {
        this.token = token;
        this.activityId = activityId;
        this.quantity = quantity;
    }

    public Long getActivityId() {
        return activityId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public String getToken() {
        return token;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setToken(String token){
        this.token = token;
    }

}
