package com.hd.log.androidsdk.client;

import java.util.TimerTask;

class AckTimerTask extends TimerTask {
	@Override
	public void run() {
		// The fixed id is non-null, so every ack also overwrites USER_ID.
		HDAndroidLogAgent.onEvent(HDAndroidLogAgent.appContext, "test user id", "ack");
	}
}
