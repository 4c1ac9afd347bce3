package com.beltero.manager.db;

import android.net.Uri;

/**
 * The imported local videos of the oldest store version, kept by VideosProvider in table
 * items_localvideo. The import screen names the URI CONTENT_URI, the provider contentUri.
 */
public class VideoColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.beltero.manager.video/items_localvideo");
    public static final Uri contentUri = CONTENT_URI;
    public static final String idColumn = "_id";
}
