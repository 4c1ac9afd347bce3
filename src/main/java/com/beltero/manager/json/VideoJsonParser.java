/*
 * Turns one page of a video list into ContentItem objects tagged with the caller's type. Only the
 * first "data" entry is read, and its "currentPage" must equal pageIndex. An empty "data" or a
 * page mismatch yields an empty list, while malformed JSON, a missing field or a non-numeric page
 * yields null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoJsonParser {

	public static List<ContentItem> parse(String json, int type, int pageIndex) {
		
		List<ContentItem> list = new ArrayList<ContentItem>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
		
			JSONArray datalist = rootObject.getJSONArray("data");
			
			ContentItem item;
			JSONObject data;
			if(datalist.length() > 0) {
				JSONObject object = datalist.getJSONObject(0);
				int currentPage = Integer.parseInt(object.getString("currentPage"));
				if(pageIndex == currentPage) {
					JSONArray items = object.getJSONArray("items");
					for(int i = 0; i < items.length(); i++) {
						data = items.getJSONObject(i);
						item = new ContentItem();
						try {
							item.linkType = Integer.parseInt(data.getString("linkType"));
						} catch(Exception e) {
							item.linkType = 0;
							e.printStackTrace();
						}
						
						// contentType and column come from the page entry, not the item, so every
						// item on the page shares them; they are read again on each pass.
						item.contentType = object.getString("contentType");
						item.column = object.getString("code");
						item.pic = data.getString("imgUrl");
						item.score = data.getString("score");
						item.name = data.getString("title");
						item.itemid = data.getString("sid");
						item.type = type;
						
						list.add(item);
					}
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
