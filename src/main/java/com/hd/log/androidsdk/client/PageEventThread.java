package com.hd.log.androidsdk.client;

import com.hd.log.android.event.HDEvent;
import com.hd.log.android.utils.CommonUtils;

/**
 * Reads the shared page fields when the thread runs, not when onPageEnd was called.
 */
class PageEventThread extends Thread {
	@Override
	public void run() {
		HDEvent hdEvent = new HDEvent();
		hdEvent.setCurrEvent("page");
		hdEvent.setSessionId(HDAndroidLogAgent.sessionId);
		hdEvent.setEventTime(CommonUtils.getUnixTime());
		hdEvent.setPageId(HDAndroidLogAgent.currentPageId);
		hdEvent.setPageDuration(String.valueOf(HDAndroidLogAgent.pageDuration));
		hdEvent.setPrePageId(HDAndroidLogAgent.previousPageId);

		if (HDAndroidLogAgent.sendMode == 1) // cache mode
		{
			HDAndroidLogAgent.cacheEvent(HDAndroidLogAgent.appContext, hdEvent);

			// start the timer that posts cached data
			HDAndroidLogAgent.startTimer();
		} else if (HDAndroidLogAgent.sendMode == 0) // send immediately
		{
			HDAndroidLogAgent.sendEvent(HDAndroidLogAgent.appContext, hdEvent);
		}

		// In the foreground with the screen on, cached data waits for the timer instead.
		if ((!HDAndroidLogAgent.isAppInForeground(HDAndroidLogAgent.appContext)) || (!HDAndroidLogAgent.isScreenOn(HDAndroidLogAgent.appContext))) {
			// post cached data when the app is in background or the screen is off
			HDAndroidLogAgent.postCachedEvents(HDAndroidLogAgent.appContext);
		}
	}
}
