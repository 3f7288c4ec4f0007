/*
 * Gathers one upload's client facts from Android services and static build values into a fresh
 * AnalysisInfo. build does all the work in one pass and can be called repeatedly. Each call reads
 * the current values again, including the agent's shared curLocation and a new DeviceInfo, which
 * creates the stored uuid on first use. Services or data that are missing are skipped, so those
 * fields keep their empty default. Events are not set here.
 */
package com.hd.log.androidsdk.analysis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.hd.log.android.utils.CommonUtils;
import com.hd.log.android.utils.HDConstants;
import com.hd.log.androidsdk.client.HDAndroidLogAgent;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the device, app, network and location facts of one upload into an AnalysisInfo. Values
 * that are not available (no permission, no network, no location yet) stay "".
 */
public class AnalysisInfoBuilder {
	private Context context;

	public AnalysisInfoBuilder(Context context) {
		this.context = context;
	}

	public AnalysisInfo build() {
		AnalysisInfo info = new AnalysisInfo();

		DeviceInfo deviceInfo = new DeviceInfo(context);
		info.setAppId(text(deviceInfo.getAppId()));
		// Needs no text() wrapper: DeviceInfo returns "" and never null for the uuid.
		info.setGuid(deviceInfo.getDeviceUuid());
		info.setAppVersion(getAppVersion());
		info.setSdkVersion(HDConstants.SDK_VERSION);

		info.setModule(text(Build.MODEL));
		info.setVendorId(text(Build.MANUFACTURER));
		info.setPlatform("android");
		info.setOs(text(Build.VERSION.RELEASE));
		info.setLanguage(Locale.getDefault().getLanguage());
		info.setTimezone(TimeZone.getDefault().getID());
		// The root check looks only at whether a file exists: "1" if either su binary is present.
		info.setIsCrack((new File("/system/bin/su").exists() || new File("/system/xbin/su").exists()) ? "1" : "0");

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.setScreenResolution(dm.widthPixels + "*" + dm.heightPixels);
		info.setDensity(String.valueOf(dm.density));

		info.setUdid(text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// PHONE_TYPE_NONE marks a device without a voice radio, such as a Wi-Fi-only tablet.
			info.setIsMobile(tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE ? "1" : "0");
			info.setIsp(text(tm.getNetworkOperatorName()));
			info.setSim(text(tm.getSimOperatorName()));
			if (hasPermission("android.permission.READ_PHONE_STATE")) {
				// newer systems refuse these ids to ordinary apps even with the permission
				try {
					info.setImei(text(tm.getDeviceId()));
					info.setTel(text(tm.getLine1Number()));
				} catch (SecurityException e) {
					// A refusal loses both imei and tel if getDeviceId throws, but the rest of the
					// build carries on.
					e.printStackTrace();
				}
			}
		}

		if (hasPermission("android.permission.ACCESS_WIFI_STATE")) {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (wm == null) ? null : wm.getConnectionInfo();
			if (wifiInfo != null) {
				info.setMac(text(wifiInfo.getMacAddress()));
			}
		}

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = (cm == null) ? null : cm.getActiveNetworkInfo();
		if (networkInfo != null) {
			info.setNetType(text(networkInfo.getTypeName()));
		}
		// Kept separate from netType: a network can be active but not connected, which gives a
		// type together with status "0".
		info.setNetStatus(CommonUtils.isNetworkConnected(context) ? "1" : "0");
		info.setIp(getIpAddress());

		// The shared field is read once into a local, so a concurrent change cannot mix the
		// longitude of one fix with the latitude of another.
		Location location = HDAndroidLogAgent.curLocation;
		if (location != null) {
			info.setLongitude(String.valueOf(location.getLongitude()));
			info.setLatitude(String.valueOf(location.getLatitude()));
			info.setLocProv(text(location.getProvider()));
		}

		return info;
	}

	private boolean hasPermission(String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	private String getAppVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName is null when the manifest sets none, and text() maps that to "".
			return text(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address.
	 */
	private static String getIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the device has no interfaces, which is why
			// it is checked here.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte raw address means IPv4, so 16-byte IPv6 addresses are skipped, as
					// are loopback addresses. The first match in enumeration order wins, so with
					// several interfaces the result depends on that order.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	private static String text(String value) {
		// Maps null to "" so that every field set through it stays non-null.
		return value == null ? "" : value;
	}
}
