package com.calvonex.point.guess.remote.response;

import com.calvonex.point.common.remote.response.SingleResponse;
import com.calvonex.point.guess.remote.response.model.MyBetVo;

/**
 * 
 * @ClassName: GuessBetResponse 
 * @Description: 竞猜下注响应参数封装
 *
 */
public class GuessBetResponse extends SingleResponse<MyBetVo> {

}
