package com.beltero.manager;

import android.os.Environment;

import java.io.File;

/**
 * Directories of the oldest store version (ui/): the app's own folder on external storage, whose
 * files the cache cleaner lists, and the thumbnail cache of the imported videos. Both end with a
 * separator, since callers append file names to them.
 */
public class AppConfig {
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "svrmanager" + File.separator;
    public static final String thumbnailDir = appDir + "thumbnail" + File.separator;
}
