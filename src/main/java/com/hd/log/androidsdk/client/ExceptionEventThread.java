/*
 * Builds an "exception" event on its own thread, stamped with the current Unix time and the
 * agent's session id, then stores or sends it according to the agent's send mode.
 */
package com.hd.log.androidsdk.client;

import android.content.Context;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.CommonUtils;

class ExceptionEventThread extends Thread {
	private final String message;
	private final Context context;

	ExceptionEventThread(String msg, Context ctx) {
		this.message = msg;
		this.context = ctx;
	}

	@Override
	public void run() {
		HDEvent hdEvent = new HDEvent();
		hdEvent.setCurrEvent("exception");
		hdEvent.setEventTime(CommonUtils.getUnixTime());
		hdEvent.setEventCategory("");
		hdEvent.setEventLabel("");
		hdEvent.setSessionId(HDAndroidLogAgent.sessionId);
		// The message goes into the params field, and no define id is set.
		hdEvent.setParams(message);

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
