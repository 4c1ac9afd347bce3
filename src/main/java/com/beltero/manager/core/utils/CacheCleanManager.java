package com.beltero.manager.core.utils;

import android.content.Context;

import java.io.File;

/**
 * 实现说明: 统计与清除应用缓存(内部与外部缓存目录)
 */
public class CacheCleanManager {

    public static long getTotalCacheSize(Context context) throws Exception {
        return FileUtil.getFileSize(context.getCacheDir()) + FileUtil.getFileSize(context.getExternalCacheDir());
    }

    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
