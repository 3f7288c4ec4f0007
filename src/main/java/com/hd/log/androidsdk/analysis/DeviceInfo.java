/*
 * Provides the app's package name and a random per-install uuid. The uuid is created once and kept
 * in private shared preferences, so every later construction returns the same value.
 */
package com.hd.log.androidsdk.analysis;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * App id and device uuid. The first construction on a device creates the uuid and keeps it in
 * the SDK's shared preferences, so it stays the same for the install.
 */
public class DeviceInfo {
	private static final String PREFS_NAME = "hd_log_device";
	private static final String KEY_DEVICE_UUID = "device_uuid";

	private String appId = null;
	private String deviceUuid = "";

	public DeviceInfo(Context context) {
		// Without a context both values keep their defaults: appId stays null and deviceUuid stays
		// "".
		if (context == null) {
			return;
		}
		appId = context.getPackageName();

		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String uuid = prefs.getString(KEY_DEVICE_UUID, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the uuid is stored before the constructor returns.
			prefs.edit().putString(KEY_DEVICE_UUID, uuid).commit();
		}
		deviceUuid = uuid;
	}

	/**
	 * The app's package name, or null without a context.
	 */
	public String getAppId() {
		return appId;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}
}
