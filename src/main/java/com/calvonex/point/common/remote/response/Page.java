package com.calvonex.point.common.remote.response;

import java.util.List;

/**
 * 类描述：分页信息及当前页的数据
 */
public class Page<T> {

    // 当前页码，从1开始
    private int pageNo;

    // 当前页数据
    private List<T> result;

    public int getPageNo() {
        return pageNo;
    }

    public List<T> getResult() {
        return result;
    }
}
