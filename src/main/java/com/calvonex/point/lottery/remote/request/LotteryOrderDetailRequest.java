/*
 * Order-detail query. TokenDetailsRequest carries the order id and the token.
 */
package com.calvonex.point.lottery.remote.request;

import com.calvonex.point.common.remote.request.TokenDetailsRequest;

public class LotteryOrderDetailRequest extends TokenDetailsRequest {

    public LotteryOrderDetailRequest(Long id, String token){
        super(id, token);
    }
}
