package com.calvonex.point.common.remote.response;

/**
 * 类描述：返回单个对象的响应
 */
public class SingleResponse<T> extends CommonResponse {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
