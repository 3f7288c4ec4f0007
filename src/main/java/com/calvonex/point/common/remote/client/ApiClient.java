/*
 * Sends JSON-based HTTP calls through the AsyncHttpClient held by the application instance and
 * turns each reply into a call on a ResponseCallback. Every request method first calls
 * resetHeaders, adds any extra headers, resolves the path with URLConfig, and registers a handler
 * whose success goes to handleSuccess and whose failure goes to handleFailure. handleSuccess
 * parses the body with Gson into the given class and treats codes from 40000 up as errors. The
 * protected helpers layer as getByPath to get, and postJson to postJsonWithHeaders to
 * postJsonWithContentType.
 */
package com.calvonex.point.common.remote.client;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.calvonex.point.HdbApplication;
import com.calvonex.point.common.remote.callback.ResponseCallback;
import com.calvonex.point.common.remote.config.ErrorCode;
import com.calvonex.point.common.remote.config.URLConfig;
import com.calvonex.point.common.remote.request.BaseRequest;
import com.calvonex.point.common.remote.request.DetailsRequest;
import com.calvonex.point.common.remote.request.PageRequest;
import com.calvonex.point.common.remote.request.PageTokenRequest;
import com.calvonex.point.common.remote.request.TokenDetailsRequest;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.personal.remote.callback.ItemListCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.ByteArrayEntity;

/**
 *  客户端客户端基类
 *  1、统一发起和处理服务器端通讯请求
 *  2、由子类对特定的接口请求进行封装调用，从上层简化了调用方式上的依赖
 */
public abstract class ApiClient  {
	// JSON对象
    protected Gson gson;

    // 异步请求处理
    private AsyncHttpClient httpClient;

    // 构造函数，内部初始化HTTP客户端
    protected ApiClient() {
        this.gson = new Gson();
        // The client comes from the application instance rather than being created here, so
        // headers set on it are client-wide state; this is why each request resets them first.
        this.httpClient = HdbApplication.getInstance().getAsyncHttpClient();
    }

    /**
     * 成功回调函数
     * @param statusCode
     * @param responseBody
     * @param responseCallback
     * @param tClass
     */
    private void handleSuccess(int statusCode, byte[] responseBody,
                               ResponseCallback responseCallback, Class tClass) {
        CommonResponse commonResponse = new CommonResponse();
        CommonResponse response ;
        try{
           // Any exception while decoding or parsing, including a null body, lands in the catch
           // and becomes an internal error reported through onError with a toast.
           String responseString = new String(responseBody, "UTF-8");
           response = (CommonResponse)gson.fromJson(responseString, tClass);
        }catch(Exception e){
           // 解析错误
            commonResponse.setCode(ErrorCode.INTERNAL_ERROR_CODE);
            commonResponse.setError(ErrorCode.getMessage(ErrorCode.INTERNAL_ERROR_CODE));
            commonResponse.setMessage(ErrorCode.getMessage(ErrorCode.INTERNAL_ERROR_CODE));

            Toast.makeText(HdbApplication.getInstance(),"网络不给力啊", Toast.LENGTH_LONG).show();
            responseCallback.onError(statusCode, commonResponse);

            return;
        }
        // Codes 40000 and above are treated as errors even though the HTTP call succeeded; e.g.
        // 40404 clears the login, then shows the mapped message and calls onError, while 200 goes
        // straight to onSuccess.
        if (response.getCode() >= 40000) {

            // error is overwritten with message, so onError receivers can read either.
            response.setError(response.getMessage());

            Log.d("ErrorCode", "ErrorCode = " + response.getCode());
            String error;
            if (response.getMessage() != null) {
                error = response.getMessage();
            }else{
                error = response.getCode()+"";
            }
            Log.e("remote error", error);

            // 40404 clears saved login data and the global login flag whatever the callback's
            // flag; only the finish and login redirect depend on it, and that branch needs the
            // stored context to be an Activity because of the cast.
            if(response.getCode() == 40404) {
                SharePreferenceUtils.clearLoginInfo(responseCallback.getContext());
                // 重定向到登陆页面
                HdbApplication.isLogin = false;
                if(responseCallback.isRedirectOnAuthFailure()) {
                    ((Activity) responseCallback.getContext()).finish();
                    responseCallback.redirectToLogin(responseCallback.getContext());
                }
            }

            String errorDesc;
            // Prefers the ErrorCode text for a known code with a non-empty message and falls back
            // to the common message otherwise; an empty result shows no toast.
            if (ErrorCode.contains(response.getCode()) && !ErrorCode.getMessage(response.getCode()).equals("")) {
                errorDesc = ErrorCode.getMessage(response.getCode());
            } else {
                errorDesc = ErrorCode.getCommonMessage();
            }

            // 弹出错误提示
            if (errorDesc != null && !"".equals(errorDesc)) {
                Toast.makeText(HdbApplication.getInstance(), errorDesc, Toast.LENGTH_LONG).show();
            }

            responseCallback.onError(statusCode, response);

        } else {
            responseCallback.onSuccess(statusCode, response);
        }
    }

    /**
     * 失败回调函数
     * @param statusCode
     * @param responseBody
     * @param e
     * @param responseCallback
     */
    private void handleFailure(int statusCode, byte[] responseBody, Throwable e,
                               ResponseCallback responseCallback) {
        CommonResponse commonResponse = new CommonResponse();
        Log.e("error", "remote server error", e);
        // Exactly one toast with the same text appears either way: shouldShowNetworkError shows it
        // itself for an ItemListCallback and returns true, and for any other callback it returns
        // false so it is shown here; the 4xx split shows identical text.
        if (!shouldShowNetworkError(responseCallback)) {
            if ((statusCode >= 400) && (statusCode < 500)) {
            	Toast.makeText(HdbApplication.getInstance(), "网络不给力啊", Toast.LENGTH_LONG).show();
            } else {
                // 弹出错误提示
            	Toast.makeText(HdbApplication.getInstance(), "网络不给力啊", Toast.LENGTH_LONG).show();
            }
        }

        // 处理结果
        commonResponse.setCode(0);
        // The failure reaches onError with code 0 and the throwable's message as error.
        commonResponse.setError(e.getMessage());

        responseCallback.onError(statusCode, commonResponse);
    }

    /**
     * 是否需要显示网络状态
     * @param responseCallback
     * @return
     */
    private boolean shouldShowNetworkError(ResponseCallback responseCallback) {
    	// Returns true only for ItemListCallback, after showing the toast itself.
    	boolean doshow =true;
        if (responseCallback instanceof ItemListCallback) {
        	
        	Toast.makeText(HdbApplication.getInstance(), "网络不给力啊", Toast.LENGTH_LONG).show();
        }else{
        	doshow = false;
        }
        
        return doshow;
    }

    /**
     * 授权头
     * @param token
     * @return
     */
    protected Map<String, String> authHeaders(String token) {
        // Builds the same X-Auth-Token header map that the token helpers below construct inline.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", token);
        return headers;
    }

    // 客户端HTTP请求重置
    void resetHeaders() {
        // Removing first drops any token left from an earlier call on the shared client; without
        // it a later request would still carry the old X-Auth-Token.
        httpClient.removeAllHeaders();
        httpClient.addHeader("Content-Type", "application/json");
    }

    /**
     * Get by ID
     */
    protected void getById(DetailsRequest request,String path, ResponseCallback responseCallback,
            Class tClass) {
        // E.g. path items and id 7 request items/7 without a token.
        getByPath(path + "/" + request.getId(), responseCallback, tClass);
    }

    /**
     * Get Page
     */
    protected void getPage(PageRequest request,  ResponseCallback responseCallback,String path,Class tClass) {
        // E.g. path items, page 2 and size 20 request items?page=2&page_size=20.
        getByPath(path + "?page=" + request.getPage() + "&page_size=" + request.getPageSize(),
                  responseCallback, tClass);
    }


    /**
     * Same query as getPage, but with the request's token sent as X-Auth-Token.
     */
    protected void getPageWithToken(PageTokenRequest request,  ResponseCallback responseCallback,String path,Class tClass) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", request.getToken());

        get(path + "?page=" + request.getPage() + "&page_size=" + request.getPageSize(),
                headers, responseCallback, tClass);
    }

    /**
     * Get by ID with Token
     */
    protected void getByIdWithToken(TokenDetailsRequest request, String path, ResponseCallback responseCallback,
            Class tClass) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("X-Auth-Token", request.getToken());

        get(path + "/" + request.getId(), headers, responseCallback, tClass);
    }

    /**
     * POST JSON
     */
    protected void postJson(String path, JsonObject json, ResponseCallback responseCallback,
            Class tClass) throws Exception {
        // Sends no extra headers and, through postJsonWithHeaders, a null content type.
        postJsonWithHeaders(path, json, null, responseCallback, tClass);
    }

    /**
     * POST JSON (with headers)
     */
    protected void postJsonWithHeaders(String path, JsonObject json, Map<String, String> headers,
            ResponseCallback responseCallback, Class tClass) throws Exception {
        postJsonWithContentType(path, json, headers, null, responseCallback, tClass);
    }

    /**
     * POST JSON (with headers & Content Type)
     */
    protected void postJsonWithContentType(
            String path, JsonObject json,
            Map<String, String> headers, String contentType,
            final ResponseCallback responseCallback, final Class tClass
    ) throws Exception {
        // The body is the JSON text as UTF-8 bytes; the Content-Type application/json header comes
        // from resetHeaders.
        ByteArrayEntity httpEntity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
        // 重置头信息
        resetHeaders();
        // 添加额外头信息
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpClient.addHeader(header.getKey(), header.getValue());
            }
        }
        // 创建服务器端请求完整URL
        String url = URLConfig.getAbsoluteServiceApiURL(path);
        httpClient.post(null, url, httpEntity, contentType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handleSuccess(statusCode, responseBody, responseCallback, tClass);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                handleFailure(statusCode, responseBody, e, responseCallback);
            }
        });
    }

    /**
     * Delete
     */
    protected void delete(String path, final ResponseCallback responseCallback,
            final Class tClass) throws Exception {
        String url = URLConfig.getAbsoluteServiceApiURL(path);
        // Only the default header is sent, so a delete carries no auth token.
        resetHeaders();

        httpClient.delete(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handleSuccess(statusCode, responseBody, responseCallback, tClass);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                handleFailure(statusCode, responseBody, e, responseCallback);
            }
        });
    }

    /**
     * POST RequestEntity
     */
    protected void postRequest(String path, BaseRequest request, ResponseCallback responseCallback,
            Class tClass) throws Exception {
        // Example: a request serializing to {"token":"abc","id":5} is posted as {"id":5} with
        // X-Auth-Token abc. Gson leaves out null fields by default, so a null token takes the else
        // branch.
        String requestJson = gson.toJson(request);
        JsonObject entityJson = gson.fromJson(requestJson, JsonObject.class);

        // 如果有Token头，
        if (entityJson.get("token") != null) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Auth-Token", entityJson.get("token").getAsString());

            // 去掉Token
            entityJson.remove("token");
            postJsonWithHeaders(path, entityJson, headers, responseCallback, tClass);
        } else {
            // No token field exists on this branch, so this remove changes nothing.
            entityJson.remove("token");
            postJsonWithHeaders(path, entityJson, null, responseCallback, tClass);
        }
    }


    /**
     * A null or empty headers map sends only Content-Type.
     */
    protected void get(String path, Map<String, String> headers,
            final ResponseCallback responseCallback, final Class tClass) {
        // 重置头信息
        resetHeaders();
        // 添加额外头信息
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                httpClient.addHeader(header.getKey(), header.getValue());
            }
        }
        String url = URLConfig.getAbsoluteServiceApiURL(path);
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                handleSuccess(statusCode, responseBody, responseCallback, tClass);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                handleFailure(statusCode, responseBody, error, responseCallback);
            }
        });
    }

    /**
     * Get by path
     */
    protected void getByPath(String path, final ResponseCallback responseCallback,
            final Class tClass){
        get(path, null, responseCallback, tClass);
    }
}
