/*
 * SMS code reply, carrying only the common response fields.
 */
package com.calvonex.point.login.remote.response;

import com.calvonex.point.common.remote.response.CommonResponse;

public class SmscodeResponse extends CommonResponse{

}
