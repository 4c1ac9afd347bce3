package com.beltero.manager.db;

import android.net.Uri;

/**
 * The channel columns (site trees) of the panoramic, video and game channels (table sitetree of DBHelper).
 */
public class SiteTreeProvider extends TableProvider {
    public static final String COLUMN_ID = "_id";
    public static final Uri CONTENT_URI = Uri.parse("content://com.beltero.manager.sitetree/sitetree");

    public SiteTreeProvider() {
        super("sitetree", CONTENT_URI);
    }
}
