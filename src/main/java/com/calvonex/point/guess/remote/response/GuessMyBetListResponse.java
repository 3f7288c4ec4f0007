package com.calvonex.point.guess.remote.response;

import com.calvonex.point.common.remote.response.PageResponse;
import com.calvonex.point.guess.remote.response.model.MyBetVo;

/**
 * @ClassName: GuessMyBetListResponse 
 * @Description: 我的下注列表
 *
 */
public class GuessMyBetListResponse extends PageResponse<MyBetVo> {

}
