/*
 * Turns the root "children" array into SiteTree entries of type 1 that all share the root "name"
 * as title. Each child's "code" becomes its column and its "type", parsed to an int, becomes its
 * columnid.
 */
package com.beltero.manager.json;

import com.beltero.manager.model.SiteTree;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoramicSiteTreeJsonParser {

	public static List<SiteTree> parse(String json) {
		
		List<SiteTree> list = new ArrayList<SiteTree>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
			String title = rootObject.getString("name");
			
			JSONArray data = rootObject.getJSONArray("children");
			JSONObject object;
			SiteTree item;
			for(int i = 0; i < data.length(); i++) {
				object = data.getJSONObject(i);
				item = new SiteTree();
				item.type = 1;
				item.title = title;
				
				// Every child needs contentType, name, code and type; one missing key makes the
				// whole list null.
				item.contentType = object.getString("contentType");
				item.name = object.getString("name");
				item.column = object.getString("code");
				item.columnid = Integer.parseInt(object.getString("type"));
				
				list.add(item);
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		}
		
		return list;
	}
}
