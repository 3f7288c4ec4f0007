/*
 * Fixes PageResponse's element type to BillModel, so bill pages parse into this class.
 */
package com.calvonex.point.personal.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.personal.remote.response.model.BillModel;

public class BillResponse extends PageResponse<BillModel> {
}
