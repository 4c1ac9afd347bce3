package com.beltero.manager.db;

import android.net.Uri;

/**
 * Home-screen plates and their items, stored by the home feed sync (table home of DBHelper).
 */
public class HomeProvider extends TableProvider {
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final Uri CONTENT_URI = Uri.parse("content://com.beltero.manager.home/home");

    public HomeProvider() {
        super("home", CONTENT_URI);
    }
}
