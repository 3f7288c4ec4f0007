/*
 * Holds the event upload endpoint and the SDK version that AnalysisInfoBuilder reports. URL_EVENT
 * is not final, so it can be reassigned at run time.
 */
package com.hd.log.android.utils;

/**
 * SDK constants.
 */
public class HDConstants {
    /**
     * Event upload address; HttpSender appends "?userid=...&data=...".
     */
    public static String URL_EVENT = "http://127.0.0.1:18090/log/event";

    public static final String SDK_VERSION = "1.0";
}
