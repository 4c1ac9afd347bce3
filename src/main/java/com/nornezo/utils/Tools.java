/*
 * Computes lowercase hex MD5 strings, builds a device identifier from settings and telephony
 * values, reads a MAC address from a shell command, and produces signed play addresses. getUrl
 * decodes an address given without a scheme, turns an .mp4 address into a playlist path, adds
 * parameters, then inserts a time token and an MD5 signature after the host. The signature's
 * secret comes from getId, which searches a key list stored by saveKey. saveKey also stores a
 * timestamp that isUpdateKey checks.
 */
package com.nornezo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.nornezo.authcode.AuthCodeCipher;
import com.nornezo.common.WasuConstants;
import com.nornezo.cores.WasuSdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
	/**
	 * MD5字符串
	 */
	public static String MD5(String str) {
		// Any exception, including a NullPointerException for a null str, is caught and the method
		// returns null.
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = str.getBytes();
			md5.update(bytes);
			bytes = md5.digest();
			int i;

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < bytes.length; offset++) {
				// Each signed digest byte is widened to 0–255 and padded to two hex digits, so
				// byte -1 gives "ff" and byte 10 gives "0a", for 32 characters in all.
				i = bytes[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	 /**
	 * 判断输入字符串是否都为相同的字符
	 * 比如：000000000000000、1111111111111这种机器上设备号，是非法的,直接丢弃
	 * @param str 输入字符串
	 * @return 如果都是相同的字符，则返回true，否则返回false
	 */
	private static Boolean isAllSameChar(String str) {
	 	// An empty string falls back to '0' and the loop never runs, so it counts as all-same and
	 	// returns true.
	 	char chr = (str.length() > 0) ? str.charAt(0) : '0';
		Boolean sameFlag = true;
		for (int i = 0; i < str.length(); i++) {
			if (chr != str.charAt(i)) {
				sameFlag = false;
				break;
			}
		}
	 	return sameFlag;
	}
	
	/**
	 * Returns the first output line of cmd that contains key, or null when no line matches,
	 * because the loop ends on the null from readLine. Returns "" if starting or reading the
	 * process throws. The reader is closed and the process destroyed in every case.
	 */
	private static String execAndFindLine(String cmd, String key){
		Process process = null;
		BufferedReader reader = null;
		String line = "";

		try {
			process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while ((line = reader.readLine()) != null) {
				if (line.contains(key))
					break;				
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (process != null)
				process.destroy();
		}
		return line;		
	}
	
	/**
	 * 判断设备ID是否合法
	 * @param str 要判断的设备ID
	 * @return true：合法，false：非法
	 */
	private static Boolean isValidDeviceId(String str){
		String deviceID = str.trim();
		// Only values of exactly 15 characters pass. A value such as fifteen zeros is then
		// rejected by the same-character test. A null argument throws, so callers check for null
		// first.
		if((str.length()) != 15)
			return false;
		if (isAllSameChar(deviceID))
			return false;
		
		return true;
	}

	/**
	 * 获取Mac地址
	 */
	public static String getLocalMacAddressFromBusybox() {
		String result = execAndFindLine("busybox ifconfig", "HWaddr");
		
	    // null means the command ran but no line contained HWaddr, and it becomes the Chinese
	    // network-error text; "" means the command failed and is returned as is.
	    if (result == null) {
	        result = "网络出错，请检查网络";
	    } else if (result.length() > 0 && result.contains("HWaddr")) {
	        // The slice starts just after "HWaddr" and drops the line's last character, so a line
	        // ending "HWaddr 00:11:22:33:44:55 " yields " 00:11:22:33:44:55" with its leading
	        // space kept.
	        int Mac = result.indexOf("HWaddr") + 6;
	        result = result.substring(Mac, result.length() - 1);
	    }
	    return result;
	}
	
	public static String uniqueDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		final String imei = tm.getDeviceId();

		final String simSerialNumber = tm.getSimSerialNumber();

		final String subscriberId = tm.getSubscriberId();

		// Result is "id,subscriberId". id is ANDROID_ID unless it is null or equals the fixed
		// value below; otherwise it is a valid SIM serial, else a valid IMEI, else "". A null
		// subscriberId is appended as the text "null".
		final String validImei = imei != null && isValidDeviceId(imei) ? imei : "";

		final String deviceSerial = (simSerialNumber != null && isValidDeviceId(simSerialNumber)) ? simSerialNumber : validImei;

		return (("9774d56d682e549c".equals(androidId) || androidId == null) ? deviceSerial : androidId) + "," + subscriberId;
	}

	public static void logDebug(String log){
		if(!StringUtils.isEmpty(log)){
		}
	}

	public static String getDateCompleteStr(long date) {
		// Output is 12 digits, year through minute, in the default time zone, so two calls within
		// the same minute give the same text.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
		sDateFormat.applyPattern("yyyyMMddHHmm");
		return sDateFormat.format(date);
	}

	/**
	 * 生成带时间和签名的播放地址
	 */
	public static String getUrl(Context context, String id, String sid, String bwidth, String url, String t, boolean realname) {
		logDebug("version is " + WasuConstants.sdkVersion);

		String playUrl = null;
		try {
			// A non-empty address without "://" is treated as cipher text and decoded. If decoding
			// yields nothing, the original address is kept.
			if (!StringUtils.isEmpty(url) && !url.contains("://"))
				playUrl = AuthCodeCipher.authCode(url, "URL_KEY_PLACEHOLDER", "DECODE");
			if(StringUtils.isEmpty(playUrl))
				playUrl = url;
			if(!StringUtils.isEmpty(playUrl)
					&& !realname && playUrl.endsWith(".mp4")){
				playUrl = playUrl.substring(0, playUrl.lastIndexOf(".")).concat("/playlist.m3u8");
			}
			if(TextUtils.isEmpty(playUrl))
				return "";

			long mTime = System.currentTimeMillis();
			String timeStr = getDateCompleteStr(mTime);
			// A caller-supplied t is used unchanged; either way the same t appears in the path and
			// in the signed text.
			t = StringUtils.isEmpty(t)?timeStr:t;
			String sourceUrl = playUrl;
			playUrl = WasuSdk.getPlayUrlParams(context, playUrl, WasuConstants.playId, t);

			// A malformed address throws MalformedURLException, an IOException, so the method
			// falls through to returning playUrl with parameters but no signature.
			URL inurl = new URL(playUrl);
			// vurl is everything after the host (and port) in the unparameterized URL, so the parameters
			// added by getPlayUrlParams are not part of the signed text.
			String vurl = sourceUrl.substring(sourceUrl.indexOf(inurl.getAuthority()) + inurl.getAuthority().length(), sourceUrl.length());

			// The signature goes right after the host and port: it becomes "host/t/MD5(id + t + vurl)",
			// where id is looked up under MD5 of the host. String.replace changes every occurrence
			// of the host text in playUrl.
			return playUrl.replace(inurl.getAuthority(), inurl.getAuthority() + "/" + t + "/" + Tools.MD5(Tools.getId(context, Tools.MD5(inurl.getHost())) + t + vurl));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (RuntimeException npe){
			// also what decoding an address that is no cipher text throws
			npe.printStackTrace();
		}

		// On any caught failure this is whatever stage playUrl reached: decoded, rewritten or
		// parameterized.
		return playUrl;
	}

	public static boolean isUpdateKey(Context context){

		SharedPreferences config = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		long time = config.getLong("time", 0);
		long now = (new Date()).getTime();
		// Whole days, floored. Only more than one full day counts, so 47 hours gives 1 and false
		// while 48 hours gives 2 and true. A missing time defaults to 0 and so always returns
		// true.
		long days = (now - time)/(24*60*60*1000);
		if(days > 1){
			return true;
		}
		return false;
	}

	public static void saveKey(Context context, String skey){
		SharedPreferences config = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putString("skey", skey);
		// Key and time are written together so isUpdateKey measures the age of this key; commit
		// writes synchronously.
		editor.putLong("time", (new Date()).getTime());
		editor.commit();
	}

	public static String getKey(Context context){
		SharedPreferences config = context.getSharedPreferences("wasu_config", Context.MODE_PRIVATE);
		// "" when saveKey was never called, which makes getId skip straight to the fallback.
		String skey = config.getString("skey", "");

		return skey;
	}

	public static String getId(Context context, String k){
		String val = null;
		String skey = getKey(context);

		// A null or empty k returns null without any lookup.
		if(!TextUtils.isEmpty(k)) {
			if (!TextUtils.isEmpty(skey)) {
				try {
					skey = AuthCodeCipher.authCode(skey, "AUTH_KEY_PLACEHOLDER", "DECODE");
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(skey)) {
					// 解密后的内容为 key,value 成对排列
					String[] arr = skey.split(",");
					// The list must have an even count; otherwise no pair is read and the fallback
					// below is used.
					if (arr != null && arr.length % 2 == 0) {
						// i steps over keys only, and ++i reads the Base64 value paired with the
						// matching key.
						for (int i = 0; i < arr.length; i += 2) {
							if (k.equals(arr[i])) {
								val = new String(Base64.decode(arr[++i].getBytes(), Base64.DEFAULT));
								break;
							}
						}
					}
				}
			}

			if (TextUtils.isEmpty(val)) {
				// The fallback value from getUrlKeyParams is Base64-decoded the same way as a
				// stored value.
				String playUrlParams = WasuSdk.getUrlKeyParams(context, k);
				byte[] decode = Base64.decode(playUrlParams.getBytes(), Base64.DEFAULT);
				val = new String(decode);
			}
		}
		return val;
	}
}
