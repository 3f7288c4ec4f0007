/*
 * Builds a "define" event with the given id, the current Unix time and the agent's session id, on
 * its own thread so the caller is not blocked by storage or network work.
 */
package com.hd.log.androidsdk.client;

import android.content.Context;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.CommonUtils;

class DefineEventThread extends Thread {
	private final String eventName;
	private final Context context;

	DefineEventThread(String eId, Context ctx) {
		this.eventName = eId;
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

		// In mode 1 the event is only stored and the post timer is started; mode 0 stores it and
		// uploads it at once; any other mode drops the event.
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
