package com.hd.log.androidsdk.client;

/**
 * Uses the appContext stored by launchApp before this thread started.
 */
class StartupThread extends Thread {
	@Override
	public void run() {
		// post cached events when the app is launched
		HDAndroidLogAgent.postCachedEvents(HDAndroidLogAgent.appContext);

		// get gps location in background
		HDAndroidLogAgent.updateLocation();
	}
}
