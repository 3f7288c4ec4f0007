package com.calvonex.point.common.remote.response;

/**
 * 类描述：返回分页数据的响应
 */
public class PageResponse<T> extends CommonResponse {

    private Page<T> page;

    public Page<T> getPage() {
        return page;
    }

    public void setPage(Page<T> page) {
        this.page = page;
    }
}
