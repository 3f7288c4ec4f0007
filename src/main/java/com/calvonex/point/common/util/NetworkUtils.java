package com.calvonex.point.common.util;

import android.content.Context;

import com.hd.log.android.utils.CommonUtils;

/**
 * 描述：网络状态判断
 */
public class NetworkUtils {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkConnected(context);
    }
}
