package com.calvonex.point.common.remote.request;

/**
 * 类描述：按ID查询详情的请求
 */
public class DetailsRequest extends BaseRequest {

    // 对象ID
    private String id;

    public DetailsRequest() {
    }

    public DetailsRequest(Long id) {
        this.id = id == null ? null : String.valueOf(id);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
