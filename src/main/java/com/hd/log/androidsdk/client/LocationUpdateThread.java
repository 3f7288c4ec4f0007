/*
 * Runs the blocking location lookup off the caller's thread, using the saved context.
 */
package com.hd.log.androidsdk.client;

class LocationUpdateThread extends Thread {
	@Override
	public void run() {
		HDAndroidLogAgent.updateLocation(HDAndroidLogAgent.appContext);
	}
}
