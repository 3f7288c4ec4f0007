/*
 * Fixes SingleResponse's payload to one PointModel. UserCenterPointCallback reads it through
 * getResult.
 */
package com.calvonex.point.personal.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.personal.remote.response.model.PointModel;

public class PointResponse extends SingleResponse<PointModel> {
}
