package com.calvonex.point.common.remote.request;

/**
 * 类描述：需要登录Token的分页查询的请求
 */
public class PageTokenRequest extends PageRequest {

    // 用户Token
    private String token;

    public PageTokenRequest(Integer page, Integer pageSize, String token) {
        super(page, pageSize);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
