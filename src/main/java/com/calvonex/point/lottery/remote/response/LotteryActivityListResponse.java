/*
 * Fixes PageResponse's element type to LotteryActivityModel; all paging fields and behavior come
 * from PageResponse, since it declares nothing.
 */
package com.calvonex.point.lottery.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityModel;

public class LotteryActivityListResponse extends PageResponse<LotteryActivityModel> {
}
