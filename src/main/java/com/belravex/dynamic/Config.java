package com.belravex.dynamic;

public class Config {
	public static boolean DEBUG = true;
	static String funL = "[{\"jarName\":\"letvdynamic.jar\",\"fun\":[{\"className\":\"com.live.common.aidl.AidlService\",\"name\":\"";
	static String funR = "\",\"param\":[]}]}]";
	static String fun1 = "isNeedInstall";
	static String fun2 = "installAndStartLetv";
	static String fun3 = "unInit";
	private static final String DYNAMIC_URL_M = "http://upgrade.example/upgrade/Service/component?componenttype=5";
	public static String DYNAMIC_URL = "http://upgrade.example/upgrade/Service/component?componenttype=5";

	public static String getDynamicUrl() {
		return DYNAMIC_URL;
	}
}
