/*
 * Builds one game ContentItem from the "data" object of a detail response, with type fixed to 6
 * and the itemid taken from the caller rather than the JSON. Each numeric field that is missing or
 * malformed defaults to 0 on its own.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.util.VRLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDetailJsonParser {

	public static ContentItem parse(String json, String itemid) {
		ContentItem item = new ContentItem();
		JSONObject data;
		try {
			JSONObject rootObject = new JSONObject(json);
			data = rootObject.getJSONObject("data");
			// A missing string field stops filling at that point but still returns the partly
			// filled item; only an unreadable root or a missing "data" object yields null.
			try {
				item.name = data.getString("name");
				item.content = data.getString("content");
				item.pic = data.getString("pic");
				item.type = 6;
				try {
					item.size = Long.parseLong(data.getString("itemsize"));
				}catch(Exception e) {
					item.size = 0;
				}
				item.downUrl = data.getString("downurl");
				item.itemid = itemid;
				try {
					item.vercode = Integer.parseInt(data.getString("vercode"));
				}catch(Exception e) {
					item.vercode = 0;
				}
				item.vername = data.getString("vername");
				item.pkgname = data.getString("pkgname");
				item.imgs = data.getString("imgs");
				item.score = data.getString("point");
				try {
					item.urlhit = data.getInt("urlhit");
				}catch(Exception e) {
					item.urlhit = 0;
				}
				try {
					item.dateline = Long.parseLong(data.getString("dateline"));
				}catch(Exception e) {
					item.dateline = 0;
				}
			}catch(JSONException e) {
				VRLog.e("JSON item parse error ", e);
			}catch(NumberFormatException e) {
				VRLog.e("JSON item parse error ", e);
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			item = null;
		}
		
		return item;
	}
}
