package com.calvonex.point.common.remote.response;

import java.util.List;

/**
 * 类描述：返回对象列表的响应
 */
public class ListResponse<T> extends CommonResponse {

    private List<T> result;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
