/*
 * Holds one upload's client facts as strings, together with the list of events sent with them.
 * AnalysisInfoBuilder fills in the facts, while the events list is set separately. Every string
 * field starts as "", so a fact that was never set reads as empty and not as null, though a setter
 * can still store null. The flags isMobile, netStatus and isCrack hold "1" or "0" as
 * AnalysisInfoBuilder writes them.
 */
package com.hd.log.androidsdk.analysis;

import com.hd.log.android.event.HDEvent;

import java.util.ArrayList;

/**
 * The client block of one upload (device, app, network and location facts) and its events.
 */
public class AnalysisInfo {
	private String appId = "";
	private String appVersion = "";
	private String channel = "";
	private String sdkVersion = "";
	/**
	 * Not filled by AnalysisInfoBuilder, so it stays "" unless the caller sets it.
	 */
	private String userId = "";
	/**
	 * The per-install uuid that DeviceInfo keeps in shared preferences.
	 */
	private String guid = "";
	/**
	 * Filled only when READ_PHONE_STATE is granted and the system does not refuse the call.
	 */
	private String imei = "";
	private String module = "";
	/**
	 * Width and height in pixels joined by "*", for example "1080*1920".
	 */
	private String screenResolution = "";
	/**
	 * The display density factor as text, for example "3.0".
	 */
	private String density = "";
	/**
	 * Wi-Fi MAC address as reported by WifiInfo; filled only when ACCESS_WIFI_STATE is granted.
	 */
	private String mac = "";
	/**
	 * Settings.Secure.ANDROID_ID of the device.
	 */
	private String udid = "";
	private String advertId = "";
	private String vendorId = "";
	/**
	 * "1" when the telephony service reports a phone type, "0" when it reports none, and "" when
	 * there is no telephony service.
	 */
	private String isMobile = "";
	private String isp = "";
	private String ip = "";
	/**
	 * Type name of the active network, for example "WIFI" or "MOBILE".
	 */
	private String netType = "";
	/**
	 * "1" if the active network is connected, else "0".
	 */
	private String netStatus = "";
	private String sim = "";
	private String tel = "";
	/**
	 * Longitude and latitude are String.valueOf of a double in degrees; both stay "" until the
	 * agent has a location.
	 */
	private String longitude = "";
	private String latitude = "";
	private String locProv = "";
	private String platform = "";
	private String os = "";
	/**
	 * "1" when a su binary exists in /system/bin or /system/xbin, else "0".
	 */
	private String isCrack = "";
	private String language = "";
	/**
	 * A time zone id such as "America/New_York".
	 */
	private String timezone = "";
	/**
	 * Starts as null, and nothing in this class creates the list, so readers must handle null.
	 */
	private ArrayList<HDEvent> events;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getChannel() {
		return channel;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getScreenResolution() {
		return screenResolution;
	}

	public void setScreenResolution(String screenResolution) {
		this.screenResolution = screenResolution;
	}

	public String getDensity() {
		return density;
	}

	public void setDensity(String density) {
		this.density = density;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getAdvertId() {
		return advertId;
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(String isMobile) {
		this.isMobile = isMobile;
	}

	public String getIsp() {
		return isp;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(String netStatus) {
		this.netStatus = netStatus;
	}

	public String getSim() {
		return sim;
	}

	public void setSim(String sim) {
		this.sim = sim;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocProv() {
		return locProv;
	}

	public void setLocProv(String locProv) {
		this.locProv = locProv;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getIsCrack() {
		return isCrack;
	}

	public void setIsCrack(String isCrack) {
		this.isCrack = isCrack;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public ArrayList<HDEvent> getEvents() {
		return events;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list also show up here.
	 */
	public void setEvents(ArrayList<HDEvent> events) {
		this.events = events;
	}
}
