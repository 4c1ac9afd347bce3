/*
 * Reads an update response into a VersionItem only when "status" is 1. Any other status returns
 * null, as do malformed JSON, missing fields or a non-numeric "versioncode".
 */
package com.beltero.manager.json;

import android.content.Context;

import com.beltero.manager.model.VersionItem;
import com.beltero.manager.util.VRLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateJsonParser {

	public static VersionItem parse(String json, Context mContext) {
		VersionItem item = null;
		JSONObject data;
		try {
			JSONObject rootObject = new JSONObject(json);
			int status = rootObject.getInt("status");
			if(status == 1) {
				data = rootObject.getJSONObject("data");
				item = new VersionItem();
		
				item.verCode = Integer.parseInt(data.getString("versioncode"));
				item.verName = data.getString("versionname");
				item.downUrl = data.getString("resource");
				// "size" is optional: an absent or non-numeric value leaves 0, so a bad size never
				// voids the version info.
				try {
					item.size = Long.parseLong(data.getString("size"));
				}catch(Exception e) {
					item.size = 0;
				}
			}
		} catch (JSONException e) {
			VRLog.e("JSON item parse error ", e);
			item = null;
		}catch(NumberFormatException e) {
			VRLog.e("JSON item parse error ", e);
			item = null;
		}
		
		return item;
	}
}
