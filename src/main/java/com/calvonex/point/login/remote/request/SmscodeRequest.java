/*
 * Request body for sending an SMS code: the mobile number comes from the constructor and the
 * channel defaults to EnvParameters.CHANNEL_NUMBER; LoginService.sendSmscode serializes it into
 * the posted JSON.
 */
package com.calvonex.point.login.remote.request;

import com.calvonex.point.common.remote.config.EnvParameters;
import com.calvonex.point.common.remote.request.BaseRequest;

public class SmscodeRequest extends BaseRequest {
	private Integer channel = EnvParameters.CHANNEL_NUMBER;
	private String mobile;
	
	public SmscodeRequest(String mobile){
		this.mobile = mobile;
	}
	
	public Integer getChannel() {
		return channel;
	}
	public String getMobile() {
		return mobile;
	}
	public void setChannel(Integer channel) {
		this.channel = channel;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}	
}
