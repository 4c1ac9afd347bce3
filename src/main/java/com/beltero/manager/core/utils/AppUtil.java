/*
 * Builds a device identifier by joining the telephony device id and the Wi-Fi MAC address, both
 * read from system services through the application context. Each part falls back to an empty
 * string when it is unavailable, so the joined id can be partly or wholly empty.
 */
package com.beltero.manager.core.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.beltero.manager.VRApplication;

public class AppUtil {

	/**
	 * 获取唯一设备标识
	 * @return device token + mac address
	 */
	public static String getDeviceId(){
		// The parts are joined with no separator; for example, an empty token plus a MAC gives
		// just the MAC.
		return getDeviceToken() + getMacAddress();
	}

	public static String getDeviceToken(){
		TelephonyManager tm = (TelephonyManager) VRApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = null;
		try {
			tmDevice = tm.getDeviceId();
		} catch (SecurityException e) {
			// Android 10+ gives the device id to privileged apps only.
			e.printStackTrace();
		}
		// A null id from the service becomes empty, so the caller never gets null.
		if(tmDevice == null){
			tmDevice = "";
		}
		return tmDevice;
	}

	/**
	 * 获取手机wifi的MAC地址
	 * @return the MAC address of the phone
	 */
	public static String getMacAddress(){
		String macAddress = "";
		try {
			WifiManager wifiManager = (WifiManager) VRApplication.getContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(wifiInfo.getMacAddress() == null){
				macAddress = "";
			}else {
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}
}
