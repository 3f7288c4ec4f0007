/*
 * Delivers one already-encoded payload as an HTTP GET, with the user id and the data in the query
 * string, and reports whether the server answered with status 200. Any exception while building or
 * sending the request yields false.
 */
package com.hd.log.android.upload;

import com.hd.log.android.utils.LogUtils;
import com.hd.log.androidsdk.client.HDAndroidLogAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpSender {
    /**
     * The data is appended as is, so the caller must pass it URL-encoded; only the user id is
     * encoded here. Example: url u, user id "a b" and data d give u?userid=a+b&data=d.
     */
    protected static boolean send(String url,String data) {
        LogUtils.logDebug(data);
        HttpGet request = null;
        /*
         * Add the value parameter
         */
        String valueParam = null;
        try {
            valueParam = url + "?userid="
                    + URLEncoder.encode(HDAndroidLogAgent.USER_ID, "UTF-8") + "&data=" + data;
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        try {
            request = new HttpGet(valueParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HttpParams client_params = new BasicHttpParams();
            HttpProtocolParams.setUserAgent(client_params,
                    System.getProperty("http.agent"));
            // Connecting may take up to 3000 ms and each read may wait up to 5000 ms. After that,
            // execute throws and the method returns false.
            HttpConnectionParams.setConnectionTimeout(client_params, 3000);
            HttpConnectionParams.setSoTimeout(client_params, 5000);
            HttpClient httpClient = new DefaultHttpClient(client_params);
            HttpResponse response = httpClient.execute(request);
            // Check the status code
            int code = response.getStatusLine().getStatusCode();
            httpClient.getConnectionManager().shutdown();
            // Only HTTP-200 counts as a successful upload
            return (code == HttpStatus.SC_OK) ? true : false;
        } catch (Exception e) {
            // Do nothing
        }
        return false;
    }
}
