/*
 * Turns a JSON string into a flat list of SiteTree entries. It walks the root "children" array and
 * keeps only the top-level groups whose "name" matches one of two localized titles. It then adds
 * one entry per child of each kept group, copying the group's title and contentType into every
 * entry.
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

/**
 * 影视站点树Json解析类
 */
public class VideoSiteTreeJsonParser
{
    public static List<SiteTree> parse(Context context, String JsonStr)
    {
        List<SiteTree> list = new ArrayList<SiteTree>();
        try
        {
            JSONObject rootJson = new JSONObject(JsonStr);
            JSONArray cRootJsonArray = rootJson.getJSONArray("children");
            for (int i = 0; i < cRootJsonArray.length(); i++)
            {
                JSONObject cObj = cRootJsonArray.getJSONObject(i);
                String title = cObj.getString("name");
                int type = 0;
                // The title is compared with localized string resources, so a group named exactly
                // like title_movie becomes type 3 and one named like title_short becomes type 4;
                // any other group and all its children are skipped.
                if (context.getString(R.string.title_movie).equals(title))
                {
                    type = 3;
                }
                else if (context.getString(R.string.title_short).equals(title))
                {
                    type = 4;
                }
                else
                {
                    continue;
                }

                String contentType = cObj.getString("contentType");
                JSONArray cChildArray = cObj.getJSONArray("children");
                for (int j = 0; j < cChildArray.length(); j++)
                {
                    JSONObject obj = cChildArray.getJSONObject(j);
                    SiteTree siteTree = new SiteTree();
                    siteTree.type = type;
                    siteTree.title = title;
                    siteTree.contentType = contentType;
                    siteTree.name = obj.getString("name");
                    siteTree.column = obj.getString("code");
                    // The child's "type" is read as a string and then parsed as an int; a
                    // non-numeric value throws NumberFormatException, which the catch below does
                    // not cover, so it reaches the caller.
                    siteTree.columnid = Integer.parseInt(obj.getString("type"));
                    list.add(siteTree);
                }
            }
        }
        catch (JSONException e)
        {
            // A missing key or wrong JSON type discards everything parsed so far: callers get
            // null, never a partial list.
            VRLog.e("JSON parse error", e);
            return null;
        }
        return list;
    }
}
