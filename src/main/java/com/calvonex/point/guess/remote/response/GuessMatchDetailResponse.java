package com.calvonex.point.guess.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.guess.remote.response.model.MatchDetailVo;

/**
 * @ClassName: GuessMatchDetailResponse
 * @Description: 赛程详情响应参数封装
 *
 */
public class GuessMatchDetailResponse extends SingleResponse<MatchDetailVo> {

}
