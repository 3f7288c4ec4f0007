/*
 * Loads match data from URLConfig.GUESS_MATCH_URL. loadMatchDetail passes the id-and-token request
 * to getByIdWithToken, and loadMatchList builds a query string for getByPath with no token. Each
 * call hands its callback and response class to ApiClient, which reports back through that
 * callback.
 */
package com.calvonex.point.guess.remote.client;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.guess.remote.callback.GuessMatchDetailCallback;
import com.calvonex.point.guess.remote.callback.GuessMatchListCallback;
import com.calvonex.point.guess.remote.request.GuessMatchDetailRequest;
import com.calvonex.point.guess.remote.request.GuessMatchListRequest;
import com.calvonex.point.guess.remote.response.GuessMatchDetailResponse;
import com.calvonex.point.guess.remote.response.GuessMatchListResponse;

/**
 * @ClassName: GuessMatchApi
 * @Description: 赛程请求操作
 *
 */
public class GuessMatchApi extends ApiClient {

	/**
	 * 
	 * @Title: loadMatchDetail
	 * @Description: 加载赛程详情
	 */
	public void loadMatchDetail(GuessMatchDetailRequest request,
			GuessMatchDetailCallback callback) {
		super.getByIdWithToken(request, URLConfig.GUESS_MATCH_URL, callback,
				GuessMatchDetailResponse.class);
	}

	/**
	 * 
	 * @Title: loadMatchList
	 * @Description: 加载赛程列表
	 */
	public void loadMatchList(GuessMatchListRequest request,
			GuessMatchListCallback callback) {
		// With date 123, minPageSize 10 and direction 1 the query is
		// "?date=123&min_page_size=10&direction=1". String concatenation writes a null field as
		// the text null.
		String url = URLConfig.GUESS_MATCH_URL + "?date=" + request.getDate()
				+ "&min_page_size=" + request.getMinPageSize() + "&direction="
				+ request.getDirection();
		getByPath(url, callback, GuessMatchListResponse.class);
	}
}
