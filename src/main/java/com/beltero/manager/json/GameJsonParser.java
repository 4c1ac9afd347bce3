/*
 * Maps each element of the "data" array to a game ContentItem with type 6, and stamps every item
 * with the caller's typeid and column. A missing required field (name, id, pic or point) drops
 * just that element. Optional numeric fields default to 0 and optional strings to an empty string.
 * The list is null only when the root or the "data" array cannot be read.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameJsonParser {

	public static List<ContentItem> parse(String json, int typeid, String column) {
		
		List<ContentItem> list = new ArrayList<ContentItem>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
		
			JSONArray data = rootObject.getJSONArray("data");
			
			ContentItem item;
			JSONObject jsonItem;
			for(int i = 0; i < data.length(); i++) {
				jsonItem = (JSONObject)data.opt(i);
				// Each element has its own try, so one bad entry is logged and skipped while the
				// loop goes on with the rest.
				try {
					item = new ContentItem();
					item.name = jsonItem.getString("name");
					item.type = 6;
					try {
						// "itemsize" is read as a string and parsed to a long; an absent or
						// non-numeric value becomes size 0.
						item.size = Long.parseLong(jsonItem.getString("itemsize"));
					}catch(Exception e) {
						item.size = 0;
					}
					item.itemid = jsonItem.getString("id");
					item.pic = jsonItem.getString("pic");
					item.columnid = typeid;
					item.column = column;
					item.score = jsonItem.getString("point");
					try {
						item.urlhit = jsonItem.getInt("urlhit");
					}catch(Exception e) {
						item.urlhit = 0;
					}
					try {
						item.vercode = jsonItem.getInt("vercode");
					}catch(Exception e) {
						item.vercode = 0;
					}
					try {
						item.vername = jsonItem.getString("vername");
					}catch(Exception e) {
						item.vername = "";
					}
					try {
						item.pkgname = jsonItem.getString("pkgname");
					}catch(NumberFormatException e) {
						item.pkgname = "";
					}
					try {
						item.intro = jsonItem.getString("intro");
					}catch(Exception e) {
						item.intro = "";
					}
					
					try {
						item.downUrl = jsonItem.getString("downurl");
					}catch(Exception e) {
						item.downUrl = "";
					}
					
					list.add(item);
				}catch(JSONException e) {
					VRLog.e("JSON item parse error ", e);
				}catch(NumberFormatException e) {
					VRLog.e("JSON item parse error ", e);
				}
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		}
		
		return list;
	}
}
