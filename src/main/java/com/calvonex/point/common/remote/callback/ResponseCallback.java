/*
 * Base for callbacks that ApiClient calls with the parsed reply: onSuccess for codes below 40000,
 * onError for failures and error codes. It holds the Context used for the login screen and a flag,
 * true unless set through the second constructor, that ApiClient checks before sending the user to
 * login on code 40404.
 */
package com.calvonex.point.common.remote.callback;

import android.content.Context;
import android.content.Intent;

import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.login.activity.LoginPageActivity;

/**
 * 远程应用回调类
 * 1、由应用层具体类实现远程应用回调类;
 * 2、远程应用回调触发时，具体类中的onSuccess/onError方法会被调用;
 *
 * @param <T>
 */
public abstract class ResponseCallback<T extends CommonResponse> {
    // 上下文
    private boolean redirectOnAuthFailure = true;
    private Context context;
    
    // 构造函数
    public ResponseCallback(Context context) {
        this.context = context;
    }
    // 构造函数，带是否需要auth redirect
    public ResponseCallback(Context context, boolean redirectOnAuthFailure) {
        this.context = context;
        this.redirectOnAuthFailure = redirectOnAuthFailure;
    }

    /* GET context */

    public Context getContext() {
        return context;
    }

    public abstract void onSuccess(int statusCode, T response);

    /**
     * 验证失败，重定向到登陆页面
     * @param ctx
     */
    public void redirectToLogin(Context ctx) {
        // Starts from the given ctx; ApiClient passes the stored context.
        final Intent loginIntent = new Intent(ctx, LoginPageActivity.class);
        loginIntent.putExtra("tomain", "tomain");
        ctx.startActivity(loginIntent);
    }

	public abstract void onError(int statusCode, CommonResponse response);

    public boolean isRedirectOnAuthFailure() {
        return redirectOnAuthFailure;
    }
}
