/*
 * Login reply, a single-object response whose payload is a LoginModel.
 */
package com.calvonex.point.login.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.login.remote.response.model.LoginModel;

public class LoginResponse extends SingleResponse<LoginModel>{

}
