package com.calvonex.point.common.remote.response;

/**
 * 类描述：所有响应格式Model的基类
 * code 小于 40000 为成功(20000)，大于等于 40000 为业务错误
 */
public class CommonResponse {

    // 返回码
    private int code;

    // 返回信息
    private String message;

    // 错误信息
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError(String error) {
        this.error = error;
    }
}
