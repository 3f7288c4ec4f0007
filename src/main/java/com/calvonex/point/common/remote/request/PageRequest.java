package com.calvonex.point.common.remote.request;

/**
 * 类描述：分页查询的请求
 */
public class PageRequest extends BaseRequest {

    // 页码，从1开始
    private Integer page;

    // 每页条数
    private Integer pageSize;

    public PageRequest(Integer page, Integer pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
