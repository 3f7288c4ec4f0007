/*
 * Runs the read-only lottery queries through ApiClient: server time, activity detail, paged
 * activity list and entrant counts. Each method only picks a URL from URLConfig and a response
 * class, then hands off to an ApiClient helper. Results arrive through the typed callbacks.
 */
package com.calvonex.point.lottery.remote.service;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.lottery.remote.callback.LotteryActivityDetailCallback;
import com.calvonex.point.lottery.remote.callback.LotteryActivityListCallback;
import com.calvonex.point.lottery.remote.callback.LotteryBetNumCallback;
import com.calvonex.point.lottery.remote.callback.ServerTimeCallback;
import com.calvonex.point.lottery.remote.request.LotteryActivityDetailRequest;
import com.calvonex.point.lottery.remote.request.LotteryActivityListRequest;
import com.calvonex.point.lottery.remote.request.LotteryBetNumRequest;
import com.calvonex.point.lottery.remote.response.LotteryActivityDetailResponse;
import com.calvonex.point.lottery.remote.response.LotteryActivityListResponse;
import com.calvonex.point.lottery.remote.response.LotteryBetNumResponse;

/**
 * 抽奖活动查询服务
 */
public class LotteryQueryService extends ApiClient {

    /**
     * 查询服务器时间
     *
     * @param callback      响应回调
     * @param responseClass 响应类名
     */
    public void requestServerTime(ServerTimeCallback callback, Class responseClass) {
        // Unlike the other methods, this one takes the response class from the caller instead of
        // fixing it.
        super.getByPath(URLConfig.SERVER_TIMER_URL, callback, responseClass);
    }

    /**
     * 抽奖活动详情查询
     *
     * @param request  请求
     * @param callback 响应回调
     */
    public void requestActivityDetail(LotteryActivityDetailRequest request,
                                      LotteryActivityDetailCallback callback) {
        // getById combines the request with the activity URL and parses the reply as
        // LotteryActivityDetailResponse.
        super.getById(request, URLConfig.LOTTERY_ACTIVITY_URL, callback, LotteryActivityDetailResponse.class);
    }

    /**
     * 抽奖活动查询
     *
     * @param request  请求
     * @param callback 响应回调
     */
    public void requestActivityList(LotteryActivityListRequest request, LotteryActivityListCallback callback) {
        // getPage sends the page and pageSize held in the request to the list URL.
        super.getPage(request, callback, URLConfig.LOTTERY_ACTIVITY_LIST_URL, LotteryActivityListResponse.class);
    }

    /**
     * 抽奖活动参与人数查询
     *
     * @param request  请求
     * @param callback 响应回调
     */
    public void requestBetNum(LotteryBetNumRequest request, LotteryBetNumCallback callback) {
        // The ids parameter is built by plain string concatenation of whatever getIds returns.
        // This code does no encoding, so that string form is exactly what the server receives.
        super.getByPath(URLConfig.Lottery_BET_NUM_URL+"?ids="+request.getIds(), callback,
                LotteryBetNumResponse.class);
    }


}
