package com.calvonex.point.common.remote.request;

/**
 * 类描述：需要登录Token的按ID查询详情的请求
 */
public class TokenDetailsRequest extends DetailsRequest {

    // 用户Token
    private String token;

    public TokenDetailsRequest(Long id, String token) {
        super(id);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
