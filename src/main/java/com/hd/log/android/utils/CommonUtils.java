/*
 * Small static helpers for the logging SDK, none of which keep state: a connectivity check, the
 * current time in whole seconds as text, and an MD5 hex digest.
 */
package com.hd.log.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {

    /**
     * true when the active network is connected; false without a context or a network.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network; isConnected is true only
        // when the network is usable now, not while it is still connecting.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Current unix time in seconds.
     */
    public static String getUnixTime() {
        // Integer division drops the milliseconds, so for example 1999 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str; "" if the digest is not available.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // str must not be null: getBytes would throw a NullPointerException, and that
            // exception is not caught here.
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // & 0xff turns the signed byte into 0..255, so -1 prints as "ff" and not as a
                // negative number; %02x pads, so 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
