package com.beltero.manager.db;

import android.net.Uri;

/**
 * The watch history: one row per video played (table history of DBHelper).
 */
public class HistoryProvider extends TableProvider {
    public static final String COLUMN_ID = "_id";
    public static final Uri CONTENT_URI = Uri.parse("content://com.beltero.manager.history/history");

    public HistoryProvider() {
        super("history", CONTENT_URI);
    }
}
