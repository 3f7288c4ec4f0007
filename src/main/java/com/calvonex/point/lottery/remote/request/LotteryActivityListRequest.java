/*
 * Paging request for the activity list. It passes page and pageSize to PageRequest.
 */
package com.calvonex.point.lottery.remote.request;

import com.calvonex.point.common.remote.request.PageRequest;

/**
 * 抽奖活动列表请求
 */
public class LotteryActivityListRequest extends PageRequest {

    public LotteryActivityListRequest(Integer page, Integer pageSize) {
        super(page, pageSize);
    }

}
