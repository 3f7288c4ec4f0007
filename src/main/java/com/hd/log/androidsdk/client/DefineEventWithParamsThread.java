/*
 * Builds a "define" event like the plain define thread, but also packs the caller's key-value map
 * into a JSON string stored as the event's params. Storing or sending then follows the agent's
 * send mode in the same way.
 */
package com.hd.log.androidsdk.client;

import android.content.Context;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.CommonUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class DefineEventWithParamsThread extends Thread {
	private final String eventName;
	private final Map paramMap;
	private final Context context;

	DefineEventWithParamsThread(String eId, Map params, Context ctx) {
		this.eventName = eId;
		this.paramMap = params;
		this.context = ctx;
	}

	@Override
	public void run() {
		HDEvent hdEvent = new HDEvent();
		hdEvent.setCurrEvent("define");
		hdEvent.setDefineId(eventName);
		hdEvent.setEventTime(CommonUtils.getUnixTime());
		hdEvent.setEventCategory("");
		hdEvent.setEventLabel("");
		hdEvent.setSessionId(HDAndroidLogAgent.sessionId);

		// Add additional info to properties
		if (paramMap != null && paramMap.size() > 0) {
			JSONObject event = new JSONObject();

			Iterator<String> it = paramMap.keySet().iterator();
			while (it.hasNext()) {
				String paramName = it.next();
				// Each value must be a String, because any other type throws ClassCastException
				// here and ends the thread before the event is stored.
				String paramValue = (String) paramMap.get(paramName);

				try {
					// org.json removes the key when the value is null, so null values are left out
					// of the JSON.
					event.put(paramName, paramValue);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Params are set only for a non-empty map; with a null or empty map the event carries
			// no params.
			hdEvent.setParams(event.toString());
		}

		if (HDAndroidLogAgent.sendMode == 1) // cache mode
		{
			HDAndroidLogAgent.cacheEvent(context, hdEvent);

			// start the timer that posts cached data
			HDAndroidLogAgent.startTimer();
		} else if (HDAndroidLogAgent.sendMode == 0) // send immediately
		{
			HDAndroidLogAgent.sendEvent(context, hdEvent);
		}
	}
}
