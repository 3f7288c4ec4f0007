/*
 * Payload of a login reply, holding the access token, its expiry, the new-user flag and the user
 * id as plain bean properties.
 */
package com.calvonex.point.login.remote.response.model;

import com.calvonex.point.common.remote.response.model.BaseModel;

public class LoginModel extends BaseModel{
	
	/**
	 * All four fields are boxed types, so each getter returns null when the value was never set.
	 */
	private String accessToken;
	private Long expireTime;
	private Boolean newUser;
	private Long userId;
	
	public String getAccessToken() {
		return accessToken;
	}
	public Long getExpireTime() {
		return expireTime;
	}
	public Boolean getNewUser() {
		return newUser;
	}
	public Long getUserId() {
		return userId;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}
	public void setNewUser(Boolean newUser) {
		this.newUser = newUser;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/*
	 * accessToken: 本次访问的授权码 ,
		expireTime: 授权码过期时间 ,
		newUser: 本次登陆是否属于新用户 ,
		userId: 登陆用户的编号
	 */
}
