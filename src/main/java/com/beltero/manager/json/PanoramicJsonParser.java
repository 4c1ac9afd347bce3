/*
 * Turns one page of panoramic content into ContentItem objects, each with type 1 and the caller's
 * column. Only the first "data" entry is read, its "currentPage" must equal pageIndex, and its
 * "contentType" is copied onto every item. Item fields come from the "item_"-prefixed keys. An
 * empty "data" or a page mismatch gives an empty list; malformed JSON, a missing field or a
 * non-numeric page gives null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoramicJsonParser {

	public static List<ContentItem> parse(String json, String column, int pageIndex) {
		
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
					String contentType = object.getString("contentType");
					JSONArray items = object.getJSONArray("items");
					for(int i = 0; i < items.length(); i++) {
						data = items.getJSONObject(i);
						item = new ContentItem();
						// A missing or non-numeric "link_type" defaults to 0 instead of dropping
						// the item.
						try {
							item.linkType = Integer.parseInt(data.getString("link_type"));
						} catch(Exception e) {
							item.linkType = 0;
							e.printStackTrace();
						}
						
						item.contentType = contentType;
						item.column = column;
						item.pic = data.getString("item_icon1");
						item.score = data.getString("item_score");
						item.name = data.getString("item_title");
						item.itemid = data.getString("item_sid");
						item.type = 1;
						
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
