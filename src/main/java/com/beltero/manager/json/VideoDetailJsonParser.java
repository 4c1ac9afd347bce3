/*
 * Builds one video ContentItem from "data" and its "metadata" object. Plain text fields are
 * copied, the play URL is chosen from "mediaFiles", and the director, cast, tag, second tag and
 * still arrays are each joined into a single string. The itemid comes from the caller, and any
 * missing key or array makes the whole result null.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.ContentItem;
import com.beltero.manager.util.VRLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailJsonParser {

	public static ContentItem parse(String json, String itemid) {
		ContentItem item = new ContentItem();
		item.itemid = itemid;
		try {
			JSONObject rootObject = new JSONObject(json);
			JSONObject data = rootObject.getJSONObject("data");
			
			JSONObject metadata = data.getJSONObject("metadata");
			
			item.name =  metadata.getString("title");
			item.score = metadata.getString("score");
			item.area = metadata.getString("area");
			item.duration = metadata.getString("duration");
			item.content = metadata.getString("intro");
			
			item.pic = metadata.getString("icon1");
				
			// Take the first media file's URL, replaced by the first "levo" source found after it
			JSONArray urllist = data.getJSONArray("mediaFiles");
			if(urllist != null && urllist.length() > 0) {
				// Example: with entries from sources "a", "b" and "levo", entry 0's URL is set
				// first and then replaced by entry 2's. With no "levo" entry after index 0, the
				// first URL stays. Entry 0's own source is never checked.
				for (int i = 0; i < urllist.length(); i++) {
					if (i == 0) {
						item.playUrl = urllist.getJSONObject(i).getString("url");
						if (item.playUrl.contains ("&flag=")) {
							item.playUrl = item.playUrl.substring (0, item.playUrl.indexOf ("&flag="));
						}
					} else {
						JSONObject obj = urllist.getJSONObject(i);
						String source = obj.getString ("source");
						if ("levo".equals (source)) {
							item.playUrl = obj.getString ("url");
							if (item.playUrl.contains ("&flag=")) {
								item.playUrl = item.playUrl.substring (0, item.playUrl.indexOf ("&flag="));
							}
							break;
						}
					}
				}
			}
			
			item.downUrl = "";
			
			JSONArray attrs = metadata.getJSONArray("director");
			// Each join puts the separator only between elements, so ["A","B"] gives "A / B" and
			// an empty array gives "". Director and cast use " / ", style uses ", ", and tag and
			// imgs use a bare ",".
			item.director = "";
			for(int i = 0; i < attrs.length(); i++) {
				item.director += attrs.getString(i);
				if(i < attrs.length() - 1)
					item.director += " / ";
			}
			
			attrs = metadata.getJSONArray("cast");
			item.actor = "";
			for(int i = 0; i < attrs.length(); i++) {
				item.actor += attrs.getString(i);
				if(i < attrs.length() - 1)
					item.actor += " / ";
			}
			
			attrs = metadata.getJSONArray("tag");
			item.style = "";
			for(int i = 0; i < attrs.length(); i++) {
				item.style += attrs.getString(i);
				if(i < attrs.length() - 1)
					item.style += ", ";
			}
			
			attrs = metadata.getJSONArray("doubanTags");
			item.tag = "";
			for(int i = 0; i < attrs.length(); i++) {
				item.tag += attrs.getString(i);
				if(i < attrs.length() - 1)
					item.tag += ",";
			}
			
			attrs = metadata.getJSONArray("Stills");
			item.imgs = "";
			for(int i = 0; i < attrs.length(); i++) {
				item.imgs += attrs.getString(i);
				if(i < attrs.length() - 1)
					item.imgs += ",";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			VRLog.e("JSON parse error", e);
			item = null;
		}
		
		return item;
	}
}
