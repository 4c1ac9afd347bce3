/*
 * Flattens the home-screen sections into one list of HomeItem. Each section in "data" copies its
 * title, intro, icon and displaytype onto every entry of its "list" array, so a section with three
 * entries yields three items with the same section header fields. A missing required field or a
 * non-numeric "resource_from" makes the whole result null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.HomeItem;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeJsonParser {

	public static List<HomeItem> parse(String json) {
		
		List<HomeItem> list = new ArrayList<HomeItem>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
		
			JSONArray data = rootObject.getJSONArray("data");
			
			HomeItem item;
			String title;
			String intro;
			String pic;
			int type;
			JSONArray sectionItems;
			JSONObject object;
			for(int i = 0; i < data.length(); i++) {
				JSONObject obj = data.getJSONObject(i);
				title = obj.getString("title");
				intro = obj.getString("intro");
				pic = obj.getString("icon");
				type = obj.getInt("displaytype");
				// Sections without a "list" array are skipped
				try {
					sectionItems = obj.getJSONArray("list");
				}catch(Exception e) {
					continue;
				}
				for(int j = 0; j < sectionItems.length(); j++) {
					object = sectionItems.getJSONObject(j);
					
					item = new HomeItem();
					item.title = title;
					item.title_intro = intro;
					item.title_pic = pic;
					item.title_type = type;
					
					item.name = object.getString("title");
					item.intro = object.getString("intro");
					item.pic = object.getString("titlepic");
					// "resource_from" is required and parsed as an int; a non-numeric value throws
					// NumberFormatException, which ends the whole parse rather than just this
					// entry.
					item.source = Integer.parseInt(object.getString("resource_from"));
					item.itemid = object.getString("resource_key");
					
					// "resource_category" is optional: a missing or non-numeric value leaves type
					// 0.
					try {
						item.type = Integer.parseInt(object.getString("resource_category"));
					}catch(Exception e) {
						item.type = 0;
					}
					
					list.add(item);
				}
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		} catch (NumberFormatException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		}
		
		return list;
	}
}
