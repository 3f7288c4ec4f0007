/*
 * Timer task that logs an "ack" event through the agent's saved context.
 */
package com.hd.log.androidsdk.client;

import java.util.TimerTask;

class AckTimerTask extends TimerTask {
	@Override
	public void run() {
		HDAndroidLogAgent.onEvent(HDAndroidLogAgent.appContext, null, "ack");
	}
}
