/*
 * Match list response: the CommonResponse fields plus result, a list of MatchVo for
 * loadMatchList's callback. result stays null unless it is set.
 */
package com.calvonex.point.guess.remote.response;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.guess.remote.response.model.MatchVo;

import java.util.List;

/**
 * @ClassName: GuessMatchListResponse
 * @Description: 赛程列表响应参数封装
 *
 */
public class GuessMatchListResponse extends CommonResponse {

	private List<MatchVo> result;

	public List<MatchVo> getResult() {
		return result;
	}

	public void setResult(List<MatchVo> result) {
		this.result = result;
	}
}
