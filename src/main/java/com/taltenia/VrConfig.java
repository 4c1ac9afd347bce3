/*
 * Static settings: a version label and the native library name that VrChoreographer loads.
 */
package com.taltenia;

public class VrConfig {
	public static String VERSION = "version 0.1";
	public static  String NATIVE_FILE = "VrSDK";
}
