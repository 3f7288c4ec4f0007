/*
 * Typed SingleResponse carrying a ServerTimeModel; it adds nothing to SingleResponse.
 */
package com.calvonex.point.lottery.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.lottery.remote.response.model.ServerTimeModel;

public class ServerTimeResponse extends SingleResponse<ServerTimeModel> {
}
