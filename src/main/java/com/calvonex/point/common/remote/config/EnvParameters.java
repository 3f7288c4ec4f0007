/*
 * Holds shared constants for remote calls: a channel number, two token-related strings, and one
 * network-error message reused for four error kinds.
 */
package com.calvonex.point.common.remote.config;

public class EnvParameters {
    public static final Integer CHANNEL_NUMBER = 1000001;  //渠道号

    public static final String TOKEN = "X-Auth-Token";
    public static final String TOKENKEY = "token";
    public static final String HTML_CODE_ERROR = "网络不给力啊";
    public static final String XX4_ERROR = "网络不给力啊";
    public static final String XX5_ERROR = "网络不给力啊";
    public static final String SPECIAL_ERROR_DETAIL ="网络不给力啊";
}
