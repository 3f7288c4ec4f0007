/*
 * Writes SDK messages to logcat under one tag; debug messages are gated by the agent's DEBUG flag,
 * while errors are always written.
 */
package com.hd.log.android.utils;

import android.util.Log;

import com.hd.log.androidsdk.client.HDAndroidLogAgent;

/**
 * SDK log output. Debug lines are written only when HDAndroidLogAgent.DEBUG is true.
 */
public class LogUtils {
    private static final String TAG = "HDLog";

    public static void logDebug(String msg) {
        if (HDAndroidLogAgent.DEBUG) {
            // String.valueOf turns a null msg into the text "null" before it reaches Log.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
