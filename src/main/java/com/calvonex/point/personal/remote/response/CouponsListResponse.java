/*
 * Fixes PageResponse's element type to CouponsModel, so coupon list pages parse into this class.
 */
package com.calvonex.point.personal.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.personal.remote.response.model.CouponsModel;

public class CouponsListResponse extends PageResponse<CouponsModel> {

}
