package com.calvonex.point.common.remote.response;

import java.util.List;

/**
 * 类描述：分页信息及当前页的数据
 */
public class Page<T> {

    // 当前页码，从1开始
    private int pageNo;

    // 每页条数
    private int pageSize;

    // 总条数
    private int totalCount;

    // 当前页数据
    private List<T> result;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
