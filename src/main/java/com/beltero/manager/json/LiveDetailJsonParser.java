/*
 * Fills a LiveItem from the top-level fields of a live program response and keeps the caller's
 * itemid. The play URL comes from the first entry of "streams" only. A missing required field,
 * including "streams" itself, turns the result into null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.LiveItem;
import com.beltero.manager.util.VRLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDetailJsonParser {

	public static LiveItem parse(String json, String itemid) {
		LiveItem item = null;
		try {
			JSONObject rootObject = new JSONObject(json);
		
			item = new LiveItem();
			item.itemid = itemid;
			
			item.title = rootObject.getString("title");
			item.start_time = rootObject.getString("start_time");
			item.end_time = rootObject.getString("end_time");
			item.sub_title = rootObject.getString("sub_title");
			item.desc = rootObject.getString("desc");
			item.playing_status = rootObject.getInt("playing_status");
			item.source = rootObject.getString("source");
			item.image = rootObject.getString("image");
			item.site = rootObject.getString("site");
				
			JSONArray data = rootObject.getJSONArray("streams");
			// When "streams" is empty, playUrl stays unset.
			if(data != null && data.length() > 0) {
				JSONObject obj = data.getJSONObject(0);
				item.playUrl = obj.getString("playUrl");
				// Cut the play URL off at the "&flag=" parameter
				if (item.playUrl.contains ("&flag=")) {
					// Everything from the marker on is dropped, so "s?a=1&flag=2&b=3" becomes
					// "s?a=1".
					item.playUrl = item.playUrl.substring (0, item.playUrl.indexOf ("&flag="));
				}
			}
			
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			item = null;
		}
		
		return item;
	}
}
