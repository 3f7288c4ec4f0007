/*
 * Timer task that uploads all cached events on each scheduled run.
 */
package com.hd.log.androidsdk.client;

import java.util.TimerTask;

class PostTimerTask extends TimerTask {
	@Override
	public void run() {
		HDAndroidLogAgent.postCachedEvents(HDAndroidLogAgent.appContext);
	}
}
