/*
 * Maps each entry of the "programs" array to a LiveItem. A missing string field in any one program
 * throws out of the loop and makes the whole result null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.LiveItem;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveJsonParser {

	public static List<LiveItem> parse(String json) {
		
		List<LiveItem> list = new ArrayList<LiveItem>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
		
			JSONArray data = rootObject.getJSONArray("programs");
			
			LiveItem item;
			JSONObject jsonItem;
			for(int i = 0; i < data.length(); i++) {
				jsonItem = (JSONObject)data.opt(i);
				
				item = new LiveItem();
				
				item.itemid = jsonItem.getString("sid");
				item.title = jsonItem.getString("title");
				item.start_time = jsonItem.getString("start_time");
				item.end_time = jsonItem.getString("end_time");
				item.sub_title = jsonItem.getString("sub_title");
				item.desc = jsonItem.getString("desc");
				// Programs without a numeric playing status are skipped
				try {
					// The skip happens before "source", "image" and "site" are read, so a skipped
					// program never fails on those fields.
					item.playing_status = Integer.parseInt(jsonItem.getString("playing_status"));
				}catch(Exception e) {
					continue;
				}
				item.source = jsonItem.getString("source");
				item.image = jsonItem.getString("image");
				item.site = jsonItem.getString("site");
				
				// Only programs that reach this line are listed, so the list can be shorter than
				// "programs".
				list.add(item);
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		}
		
		return list;
	}
}
