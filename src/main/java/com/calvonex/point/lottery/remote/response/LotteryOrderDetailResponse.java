/*
 * Typed SingleResponse whose payload is a LotteryOrderDetailModel; it declares no members of its
 * own.
 */
package com.calvonex.point.lottery.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryOrderDetailModel;

public class LotteryOrderDetailResponse extends SingleResponse<LotteryOrderDetailModel> {
}
