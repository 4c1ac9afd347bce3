package com.beltero.manager.module.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltero.manager.VRApplication;
import com.beltero.manager.module.db.DbOpenHelper;
import com.beltero.manager.module.db.DownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored downloads, one row per itemid, kept across restarts. Safe to call from the download
 * threads: every call holds this manager's lock.
 */
public class DownloadDataManager {

    private static DownloadDataManager instance;

    private final Context context;
    private final DbOpenHelper helper;

    DownloadDataManager(Context context) {
        this.context = context;
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * One store per application context (a new application opens its own).
     */
    public static synchronized DownloadDataManager getInstance() {
        Context context = VRApplication.getContext();
        if (instance == null || instance.context != context) {
            instance = new DownloadDataManager(context);
        }
        return instance;
    }

    /**
     * Inserts the bean or replaces the stored row of its itemid; the row keeps its place in the list.
     */
    public synchronized void updateNewDownload(DownloadBean bean) {
        ContentValues values = new ContentValues();
        values.put("STATUS", bean.status);
        values.put("PROGRESS", bean.progress);
        values.put("CURRENT_SIZE", bean.currentSize);
        values.put("TOTAL_SIZE", bean.totalSize);
        values.put("TYPE", bean.type);
        values.put("SAVE_PATH", bean.savePath);
        values.put("DOWNLOAD_URL", bean.downloadUrl);
        values.put("PACKAGE_NAME", bean.packageName);
        values.put("NAME", bean.name);
        values.put("PIC", bean.pic);
        values.put("IS_OCT", bean.isOct ? 1 : 0);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (db.update(DbOpenHelper.TABLE_DOWNLOAD, values, "ITEMID=?", new String[]{bean.itemid}) == 0) {
            values.put("ITEMID", bean.itemid);
            db.insert(DbOpenHelper.TABLE_DOWNLOAD, null, values);
        }
    }

    /**
     * Every stored download, in the order they were first stored.
     */
    public synchronized List<DownloadBean> getDownloadBeanList() {
        return query(null, null);
    }

    /**
     * The stored bean of itemId, or null.
     */
    public synchronized DownloadBean getDownloadBeanByID(String itemId) {
        List<DownloadBean> list = query("ITEMID=?", new String[]{itemId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The stored status of itemId, -1 when there is none.
     */
    public synchronized int getStatus(String itemId) {
        DownloadBean bean = getDownloadBeanByID(itemId);
        return bean != null ? bean.status : -1;
    }

    public synchronized void removeDownload(String itemId) {
        helper.getWritableDatabase().delete(DbOpenHelper.TABLE_DOWNLOAD, "ITEMID=?", new String[]{itemId});
    }

    private List<DownloadBean> query(String selection, String[] args) {
        List<DownloadBean> list = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().query(DbOpenHelper.TABLE_DOWNLOAD, null, selection, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                DownloadBean bean = new DownloadBean();
                bean.itemid = c.getString(c.getColumnIndexOrThrow("ITEMID"));
                bean.status = c.getInt(c.getColumnIndexOrThrow("STATUS"));
                bean.progress = c.getFloat(c.getColumnIndexOrThrow("PROGRESS"));
                bean.currentSize = c.getLong(c.getColumnIndexOrThrow("CURRENT_SIZE"));
                bean.totalSize = c.getLong(c.getColumnIndexOrThrow("TOTAL_SIZE"));
                bean.type = c.getInt(c.getColumnIndexOrThrow("TYPE"));
                bean.savePath = c.getString(c.getColumnIndexOrThrow("SAVE_PATH"));
                bean.downloadUrl = c.getString(c.getColumnIndexOrThrow("DOWNLOAD_URL"));
                bean.packageName = c.getString(c.getColumnIndexOrThrow("PACKAGE_NAME"));
                bean.name = c.getString(c.getColumnIndexOrThrow("NAME"));
                bean.pic = c.getString(c.getColumnIndexOrThrow("PIC"));
                bean.isOct = c.getInt(c.getColumnIndexOrThrow("IS_OCT")) != 0;
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
