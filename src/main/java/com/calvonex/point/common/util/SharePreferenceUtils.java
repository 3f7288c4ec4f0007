/*
 * Stores the login user name and access token in the private preferences file named by CONFIG,
 * under the keys username and useract. Getters return null when a key is absent. Saving writes
 * both values together and clearing removes both, each with a synchronous commit.
 */
package com.calvonex.point.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 类描述：适用于系统配置的轻量级数据
 */
public class SharePreferenceUtils {

    public static final String CONFIG = "accessToken";

    /**
     * 描述：获取用户登录信息
     */
    public static String getUserName(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String userName = null;
        // The contains check plus the null default means a missing key yields null, and
        // CrashHandler reports this name with the crash text.
        if (sharedPreferences.contains("username")) {
            userName = sharedPreferences.getString("username", null);
        }
        return userName;
    }

    /**
     * 描述：获取用户令牌
     */
    public static String getAccessToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        String accessToken = null;
        if (sharedPreferences.contains("useract")) {
            accessToken = sharedPreferences.getString("useract", null);
        }
        return accessToken;
    }

    /**
     * 描述：保存用户登录信息
     */
    public static void setAccessToken(Context context, String userName, String accessToken) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both values must be non-null; if either is null nothing is written and any stored pair
        // stays as it was.
        if ((accessToken != null) && (userName != null)) {
            editor.putString("useract", accessToken);
            editor.putString("username", userName);
            editor.commit();
        }
    }

    /**
     * 描述：清除用户登录信息
     */
    public static void clearLoginInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove("useract");
        editor.remove("username");
        editor.commit();
    }

}
