/*
 * Fixes SingleResponse's payload to one CouponsModel, so a coupon detail reply parses into this
 * class.
 */
package com.calvonex.point.personal.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.personal.remote.response.model.CouponsModel;

public class CouponsDetailsResponse extends SingleResponse<CouponsModel> {

}
