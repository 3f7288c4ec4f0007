/*
 * Thin wrappers that forward app launch, page start and end, events and crash text to
 * HDAndroidLogAgent. Each call does nothing while HdbApplication.hdbLogFlag is false. Any
 * Exception or Error thrown by the SDK is caught and written to the verbose log under the method's
 * name rather than passed to the caller. CrashHandler calls onException from inside its
 * uncaught-exception path.
 */
package com.calvonex.point.common.util;

import android.content.Context;
import android.util.Log;

import com.hd.log.androidsdk.client.HDAndroidLogAgent;
import com.calvonex.point.HdbApplication;

import java.util.Map;

/**
 * 类描述：日志统计工具类
 */
public class LogAgentUtils {

    public static void launchApp(Context mContext, String userId) {
        // The flag is read on every call, so changing it at runtime takes effect for the next
        // report.
        if (HdbApplication.hdbLogFlag) {
            try {
                HDAndroidLogAgent.launchApp(mContext, userId);
            } catch (Exception ex) {
                // String.valueOf keeps a null message from reaching Log.v as null, so the text
                // null is logged instead.
                Log.v("launchApp", String.valueOf(ex.getMessage()));
            } catch (Error er) {
                Log.v("launchApp", String.valueOf(er.getMessage()));
            }
        }
    }

    public static void onPageStart(Context mContext, String userId,
                                   String pageId) {
        if (HdbApplication.hdbLogFlag) {
            try {
                HDAndroidLogAgent.onPageStart(mContext, userId, pageId);
            } catch (Exception ex) {
                Log.v("onPageStart", String.valueOf(ex.getMessage()));
            } catch (Error er) {
                Log.v("onPageStart", String.valueOf(er.getMessage()));
            }
        }
    }

    public static void onEventWithParam(Context mContext, String userId,
                                        String eventId, Map<String, String> params) {
        if (HdbApplication.hdbLogFlag) {
            try {
                // eventId and params are passed to the SDK unchanged.
                HDAndroidLogAgent.onEvent(mContext, userId, eventId, params);
            } catch (Exception ex) {
                Log.v("onEventWithParam", String.valueOf(ex.getMessage()));
            } catch (Error er) {
                Log.v("onEventWithParam", String.valueOf(er.getMessage()));
            }

        }
    }

    public static void onPageEnd(Context mContext, String userId,
                                 String pageId) {
        if (HdbApplication.hdbLogFlag) {
            try {
                HDAndroidLogAgent.onPageEnd(mContext, userId, pageId);
            } catch (Exception ex) {
                Log.v("onPageEnd", String.valueOf(ex.getMessage()));
            } catch (Error er) {
                Log.v("onPageEnd", String.valueOf(er.getMessage()));
            }
        }
    }

    /**
     * Called from CrashHandler with the full stack text, so this runs while the app is handling an
     * uncaught exception.
     */
    public static void onException(Context mContext, String userId, String message) {
        if (HdbApplication.hdbLogFlag) {
            try {
                HDAndroidLogAgent.onException(mContext, userId, message);
            } catch (Exception ex) {
                Log.v("onException", String.valueOf(ex.getMessage()));
            } catch (Error er) {
                Log.v("onException", String.valueOf(er.getMessage()));
            }
        }
    }
}
