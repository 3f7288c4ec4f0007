/*
 * Holds the lottery ids whose participant counts are asked for, as one string set in the
 * constructor and read back unchanged.
 */
package com.calvonex.point.lottery.remote.request;

import com.calvonex.point.common.remote.request.BaseRequest;

/**
 * 抽奖活动参与人数请求
 */
public class LotteryBetNumRequest extends BaseRequest {

    /**
     * 逗号分隔的抽奖活动id，例如 "12,15,20"
     */
    private String ids;

    public LotteryBetNumRequest(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }
}
