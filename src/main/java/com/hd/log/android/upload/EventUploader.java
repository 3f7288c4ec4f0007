/*
 * Sends a batch of events to the event endpoint in a single request. upload gathers app and device
 * details from AnalysisInfoBuilder, adds the agent's current user id and the batch, and hands them
 * to buildPayload. buildPayload produces a JSON object with a client section and an events array.
 * The JSON text is compressed by GzipUtils, URL-encoded as UTF-8 and passed to HttpSender, whose
 * boolean result becomes the upload result. No events are removed from any store here.
 */
package com.hd.log.android.upload;

import android.content.Context;
import android.text.TextUtils;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.GzipUtils;
import com.hd.log.android.utils.HDConstants;
import com.hd.log.androidsdk.analysis.AnalysisInfo;
import com.hd.log.androidsdk.analysis.AnalysisInfoBuilder;
import com.hd.log.androidsdk.client.HDAndroidLogAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 上传事件服务
 *
 */
public class EventUploader {
    /**
     * Used only to build the client details on each upload.
     */
    private Context context;

    public EventUploader(Context context) {
        this.context = context;
    }

    private JSONObject buildPayload(AnalysisInfo analysisInfo) {
        JSONObject result = new JSONObject();
        JSONObject client = new JSONObject();

        try {
            client.put("appid", analysisInfo.getAppId());
            client.put("appver", analysisInfo.getAppVersion());
            client.put("channel", analysisInfo.getChannel());
            client.put("sdkver", analysisInfo.getSdkVersion());
            client.put("userid", analysisInfo.getUserId());
            client.put("guid", analysisInfo.getGuid());
            client.put("imei", analysisInfo.getImei());
            client.put("module", analysisInfo.getModule());
            client.put("sr", analysisInfo.getScreenResolution());
            client.put("density", analysisInfo.getDensity());
            client.put("mac", analysisInfo.getMac());
            client.put("udid", analysisInfo.getUdid());
            client.put("advertid", analysisInfo.getAdvertId());
            client.put("vendorid", analysisInfo.getVendorId());
            client.put("ismobile", analysisInfo.getIsMobile());
            client.put("isp", analysisInfo.getIsp());
            client.put("ip", analysisInfo.getIp());
            client.put("nettype", analysisInfo.getNetType());
            client.put("netstatus", analysisInfo.getNetStatus());
            client.put("sim", analysisInfo.getSim());
            client.put("tel", analysisInfo.getTel());
            client.put("longitude", analysisInfo.getLongitude());
            client.put("latitude", analysisInfo.getLatitude());
            client.put("locprov", analysisInfo.getLocProv());
            client.put("platform", analysisInfo.getPlatform());
            client.put("os", analysisInfo.getOs());
            client.put("iscrack", analysisInfo.getIsCrack());
            client.put("ln", analysisInfo.getLanguage());
            client.put("timezone", analysisInfo.getTimezone());
            // Whole seconds since the epoch, truncated. Example: 1234567 ms becomes "1234".
            client.put("requesttime", String.valueOf(System.currentTimeMillis() / 1000));

            result.put("client", client);

            JSONArray events = new JSONArray();

            ArrayList<HDEvent> eventArray = analysisInfo.getEvents();
            // A null or empty batch still gives an empty events array, so the payload carries both
            // keys unless a JSON error stops it partway.
            if ((null != eventArray) && (eventArray.size() > 0)) {
                for (HDEvent event : eventArray) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("currevent", event.getCurrEvent());
                    jsonObject.put("isfirst", event.getIsFirst());
                    jsonObject.put("eventtime", event.getEventTime());
                    jsonObject.put("duration", event.getDuration());
                    jsonObject.put("defineid", event.getDefineId());
                    jsonObject.put("pageid", event.getPageId());
                    jsonObject.put("sessionid", event.getSessionId());
                    String params = event.getParams();
                    // TextUtils.isEmpty is also true for null, so a missing params value is sent
                    // as an empty string. Passing null to JSONObject.put would remove the key
                    // instead.
                    if(TextUtils.isEmpty(params)){
                        jsonObject.put("params", "");
                    }else {
                        jsonObject.put("params",params);
                    }
                    jsonObject.put("pagedur", event.getPageDuration());
                    jsonObject.put("prepageid", event.getPrePageId());
                    jsonObject.put("moduleid", event.getModuleId());
                    String mCountParams = event.getModuleCount();
                    // Module counts that parse as a JSON object are nested as an object, so
                    // {"a":2} is sent as an object and not as a quoted string. Any parse failure,
                    // such as an empty string, falls back to sending the raw text.
                    try {
                        JSONObject mCount = new JSONObject(mCountParams);
                        jsonObject.put("modulecnt",mCount);
                    } catch (Exception e) {
                        jsonObject.put("modulecnt", mCountParams);
                    }

                    events.put(jsonObject);
                }
            }

            result.put("events", events);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public boolean upload(ArrayList<HDEvent> hdEvents) {
        boolean sendResult = false;

        // Client details are gathered and compressed before the empty-batch check below, so an
        // empty batch still does that work before returning false.
        AnalysisInfo analysisInfo = new AnalysisInfoBuilder(context).build();
        analysisInfo.setUserId(HDAndroidLogAgent.USER_ID);

        analysisInfo.setEvents(hdEvents);

        JSONObject data = buildPayload(analysisInfo);
        String payLoad = GzipUtils.compress(data.toString());

        String encodePayLoad = null;

        try {
            // Encoding is needed here because HttpSender appends this value to the query string
            // without encoding it again.
            encodePayLoad = URLEncoder.encode(payLoad, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 发送
        if(null != hdEvents && hdEvents.size() > 0){

            // Passes on HttpSender's result, which is true only for an HTTP 200 reply.
            sendResult = HttpSender.send(HDConstants.URL_EVENT, encodePayLoad);

        }else{
            // Nothing is sent for a null or empty batch.
            sendResult = false;
        }

        return sendResult;
    }
}
