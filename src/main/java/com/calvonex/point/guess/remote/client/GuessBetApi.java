/*
 * Issues the two bet calls, and both use URLConfig.GUESS_BET_URL. placeBet passes a
 * GuessBetRequest to postRequest, and loadMyBetList passes a URL with paging in its query string
 * to get. Results go to the given callback, which is paired with the response class to decode
 * into. Only placeBet catches exceptions thrown while sending.
 */
package com.calvonex.point.guess.remote.client;

import android.util.Log;

import com.calvonex.point.common.remote.client.ApiClient;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.guess.remote.callback.GuessBetCallback;
import com.calvonex.point.guess.remote.callback.GuessMyBetListCallback;
import com.calvonex.point.guess.remote.request.GuessBetRequest;
import com.calvonex.point.guess.remote.request.GuessMyBetListRequest;
import com.calvonex.point.guess.remote.response.GuessBetResponse;
import com.calvonex.point.guess.remote.response.GuessMyBetListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @ClassName: GuessBetApi 
 * @Description: 竞猜下注请求操作
 *
 */
public class GuessBetApi extends ApiClient {
	
	/**
	 * 
	 * @Title: placeBet 
	 * @Description: 竞猜下注
	 */
	public void placeBet(GuessBetRequest request, GuessBetCallback callback) {
		try {
			super.postRequest(URLConfig.GUESS_BET_URL, request, callback, GuessBetResponse.class);
		} catch (Exception e) {
			// Exceptions from sending are logged under the tag "remote error" and reach the
			// callback's onError, as a failed request does.
			Log.e("remote error", "bet request not sent", e);
			CommonResponse response = new CommonResponse();
			response.setError(e.getMessage());
			// Code 0 is passed because there is no HTTP status here, and the error text may be
			// null, since getMessage can return null.
			callback.onError(0, response);
		}
	}
	
	/**
	 * 
	 * @Title: loadMyBetList 
	 * @Description: 加载我的下注列表
	 */
	public void loadMyBetList(GuessMyBetListRequest request, GuessMyBetListCallback callback) {
		Map<String, String> headers = new HashMap<String, String>();
		// The token goes in a header here, while placeBet passes it only inside the request
		// object.
		headers.put("X-Auth-Token", request.getToken());
		// For page 1, page size 20 and status 2 this gives GUESS_BET_URL +
		// "?page=1&page_size=20&status=2"; the values are not URL-encoded.
		String url = URLConfig.GUESS_BET_URL + "?page=" + request.getPage()  + "&page_size=" + request.getPageSize();
    	
    	if (request.getStatus() != null) {
    		url += "&status=" + request.getStatus();
    	}
    	
    	get(url, headers, callback, GuessMyBetListResponse.class);
	}
}
