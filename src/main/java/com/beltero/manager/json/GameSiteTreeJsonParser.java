/*
 * Reads the category tree of a games section. When "data.classid" is 1, each child becomes a
 * SiteTree with type 6 and the localized game title, and uses the child's "name" for both name and
 * column and its "typeid" as columnid. Any other classid returns null, the same result as a JSON
 * error.
 */
package com.beltero.manager.json;

import android.content.Context;

import com.beltero.manager.R;
import com.beltero.manager.model.SiteTree;
import com.beltero.manager.util.VRLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSiteTreeJsonParser {

	public static List<SiteTree> parse(Context context, String json) {
		
		List<SiteTree> list = new ArrayList<SiteTree>();
		
		try {
			JSONObject rootObject = new JSONObject(json);
		
			JSONObject dataObject = rootObject.getJSONObject("data");
			int classid = dataObject.getInt("classid");
			if(classid == 1 ) {//Game
				int type = 6;
				String title = context.getString(R.string.title_game);
				
				JSONArray data = dataObject.getJSONArray("children");
				JSONObject object;
				SiteTree item;
				for(int i = 0; i < data.length(); i++) {
					object = data.getJSONObject(i);
					item = new SiteTree();
					item.type = type;
					item.title = title;
					
					item.name = object.getString("name");
					item.column = object.getString("name");
					item.columnid = object.getInt("typeid");
					
					list.add(item);
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			VRLog.e("JSON parse error", e);
			list = null;
		}
		
		return list;
	}
}
