/*
 * Turns a string into compact, text-safe upload data by gzipping it and Base64-encoding the
 * result.
 */
package com.hd.log.android.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    /**
     * Gzips the UTF-8 bytes of str and returns them as one line of standard Base64 (no line
     * breaks); "" if compression fails.
     */
    public static String compress(String str) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // close writes the gzip trailer into out; reading out before this would give an
            // incomplete stream.
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
