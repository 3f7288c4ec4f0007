package com.calvonex.point.lottery.remote.request;

import com.calvonex.point.common.remote.request.DetailsRequest;

/**
 * activity detail query request
 *
 */
public class LotteryActivityDetailRequest extends DetailsRequest{


}
