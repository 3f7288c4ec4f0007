/*
 * Sends the three login-related calls through the inherited ApiClient. login and sendSmscode turn
 * their request bean into a JsonObject with the inherited gson and post it. login also passes an
 * explicit "application/json" content type. logout instead issues a DELETE with the token as the
 * last path segment. Each call sits in a try block that logs any exception and swallows it, so
 * callers never see an exception from here.
 */
package com.calvonex.point.login.remote.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.login.remote.callback.LogoutCallback;
import com.calvonex.point.login.remote.callback.LoginCallback;
import com.calvonex.point.login.remote.callback.SmscodeCallback;
import com.calvonex.point.login.remote.request.LoginRequest;
import com.calvonex.point.login.remote.request.LogoutRequest;
import com.calvonex.point.login.remote.request.SmscodeRequest;
import com.calvonex.point.login.remote.response.LoginResponse;
import com.calvonex.point.login.remote.response.LogoutResponse;
import com.calvonex.point.login.remote.response.SmscodeResponse;

public class LoginService extends ApiClient {
	public void login(LoginRequest loginRequest, LoginCallback loginCallback){
		// The request bean is turned into JSON and read back as a JsonObject, the body type the
		// post call takes.
		String postData = gson.toJson(loginRequest);
		JsonObject obj = gson.fromJson(postData, JsonObject.class);
		
		try{
		    // The content type is given explicitly here, unlike sendSmscode, which uses plain
		    // postJson.
		    super.postJsonWithContentType(URLConfig.LOGIN_URL, obj, null, "application/json", loginCallback, LoginResponse.class);
		}catch(Exception e){
			// String.valueOf keeps Log.e from receiving a null message; it logs the text "null"
			// instead.
			Log.e("login error", String.valueOf(e.getMessage()));
		}
	}
	
	public void logout(LogoutRequest logoutRequest, LogoutCallback logoutCallback){
		try{
		    // The token becomes a path segment, e.g. token "abc" gives LOGOUT_URL + "/abc"; no
		    // request body is sent.
		    super.delete(URLConfig.LOGOUT_URL + "/" + logoutRequest.getToken(), logoutCallback, LogoutResponse.class);
		}catch(Exception e){
			Log.e("login error", String.valueOf(e.getMessage()));
		}
	}
	
	public void sendSmscode(SmscodeRequest smscodeRequest, SmscodeCallback smscodeCallback){
		// Same JSON round trip as login: bean to string to JsonObject.
		String postData = gson.toJson(smscodeRequest);
		JsonObject obj = gson.fromJson(postData, JsonObject.class);
		
    	try {
    		super.postJson(URLConfig.SMSCODE_URL, obj, smscodeCallback, SmscodeResponse.class);
		}catch(Exception e){
			Log.e("login error", String.valueOf(e.getMessage()));
		}
	}
}
