/*
 * Persists queued download state changes to the download content provider. runTask drains the
 * shared ChannelQueue until it returns null, and each item is either a delete, handled by removing
 * rows, files or an installed package, or an upsert. Rows are matched by itemid, or by package
 * name when the item has none. Only fields that are set on the item are written, so updates never
 * clear existing columns, while status is always written.
 */
package com.beltero.manager.service.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.beltero.manager.Constants.DownloadStatus;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.util.Util;
import com.beltero.manager.util.VRLog;

import java.io.File;

/**
 * 将下载状态的变化情况写到数据库中
 * 
 */
public class WriteTask extends AbstractTask {

    private Context mContext;
    /** 缓存即将写入数据库的下载项目 */
    private ChannelQueue mQueue;

    public WriteTask(Context context, ChannelQueue queue) {
    	super("WriteTask");
        mContext = context;
        mQueue = queue;
    }

	@Override
	protected void onStart() {
	}

	@Override
	protected void onFinish() {
	}

	@Override
	protected void runTask() {
		// 从队列中获取状态变化了的项目，更新下载数据库
		try {
			// An exception ends this drain; items still queued wait for the next WriteTask run.
			DownloadItem resourceItem = mQueue.pollData();
			while (resourceItem != null) {
				updateDownloadDatabase(resourceItem);
				resourceItem = mQueue.pollData();
			}
		} catch (Exception e) {
			VRLog.e("WriteTask Error! and closed! : ", e);
		}
	}
	
	@Override
	public void stop() {
	}

	private void updateDownloadDatabase(DownloadItem item) {
		if (item.status == DownloadStatus.delete.ordinal()) {
			// 待删除的状态，删除下载数据库记录及文件
			handleDeleteEvent(item);
		} else {
			String where = null;
			String[] whereArgs = null;
			// Items without an itemid, such as those from install in DownloadManager, match on
			// package name; String.valueOf turns a null package name into the text "null".
			if (TextUtils.isEmpty(item.itemid)) {
				where = "packageName = ?";
				whereArgs = new String[] { String.valueOf(item.packageName) };
			} else {
				where = DownloadProvider.COLUMN_ITEMID + " = ?";
				whereArgs = new String[] { item.itemid };
			}
			Cursor cursor = null;

			ContentValues values = obtainContentValues(item);
			try {
				cursor = mContext.getContentResolver().query(DownloadProvider.CONTENT_URI, null, where, whereArgs, null);
				if (cursor != null && cursor.moveToFirst()) {
					int status = cursor.getInt(cursor.getColumnIndex("status"));
					// Only the first matching row's status is checked; rows already in delete
					// status are left as they are, so late progress writes cannot revive a deleted
					// download.
					if (status != DownloadStatus.delete.ordinal()) {
						// 不处于删除状态才更新，否则误操作
						mContext.getContentResolver().update(DownloadProvider.CONTENT_URI, values, where, whereArgs);
					}
				} else if (!TextUtils.isEmpty(item.itemid)) {
					// Missing rows are inserted only for items with an itemid, so a package-only
					// update with no row does nothing.
					mContext.getContentResolver().insert(DownloadProvider.CONTENT_URI, values);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	private void handleDeleteEvent(DownloadItem item) {
		if (!TextUtils.isEmpty(item.itemid)) {
			// An installed type 6 package is only uninstalled here, and its row and file are kept;
			// otherwise the row with this itemid and the saved file are removed.
			if (item.type == 6) {
				if(!TextUtils.isEmpty(item.packageName)) {
					if (Util.checkAppInstalled(mContext, item.packageName)) {
						Util.uninstallApk(mContext, item.packageName);
					} else {
						mContext.getContentResolver().delete(
								DownloadProvider.CONTENT_URI,
								DownloadProvider.COLUMN_ITEMID
								+ " = ?", new String[] { item.itemid });

						File file = TextUtils.isEmpty(item.savePath) ? null : new File(item.savePath);
						if(file != null && file.exists()){
							file.delete();
						}
					}
				} else {
					mContext.getContentResolver().delete(
							DownloadProvider.CONTENT_URI,
							DownloadProvider.COLUMN_ITEMID
							+ " = ?", new String[] { item.itemid });

					File file = TextUtils.isEmpty(item.savePath) ? null : new File(item.savePath);
					if(file != null && file.exists()){
						file.delete();
					}
				}
				

			} else {
				mContext.getContentResolver().delete(
						DownloadProvider.CONTENT_URI,
						DownloadProvider.COLUMN_ITEMID
						+ " = ?", new String[] { item.itemid });

				File file = TextUtils.isEmpty(item.savePath) ? null : new File(item.savePath);
				if(file != null && file.exists()){
					file.delete();
				}
			}
		} else if (!TextUtils.isEmpty(item.savePath)) {
			// 仅有保存路径时，按路径删除记录（已完成的应用除外）
			Cursor cursor = null;
			try {
				cursor = mContext.getContentResolver().query(
						DownloadProvider.CONTENT_URI,
						null,
						"savePath = ?", new String[] { item.savePath }, null);
				if (cursor != null
						&& cursor.moveToFirst()) {
					DownloadItem downloadItem = new DownloadItem(cursor);

					if (downloadItem != null) {
						// A completed type 6 row is kept and any other row with this path is
						// deleted; the file itself is not touched in this branch.
						if (downloadItem.type != 6) {
							mContext.getContentResolver().delete(
									DownloadProvider.CONTENT_URI,
									"savePath = ?", new String[] { item.savePath });
						} else if (downloadItem.type == 6
								&& downloadItem.status != DownloadStatus.done.ordinal()) {
							mContext.getContentResolver().delete(
									DownloadProvider.CONTENT_URI,
									"savePath = ?", new String[] { item.savePath });
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		} else if (!TextUtils.isEmpty(item.packageName)) {
			// With only a package name, every row with that package name is deleted.
			mContext.getContentResolver().delete(
					DownloadProvider.CONTENT_URI,
					"packageName = ?", new String[] { item.packageName });
		}
	}

	/**
	 * Strings are added only when non-empty and numbers only when positive, while status is always
	 * added. For example, an item with progress 0 leaves a stored progress of 40 unchanged on
	 * update.
	 */
	private ContentValues obtainContentValues(DownloadItem item) {
		ContentValues values = new ContentValues();

		if (item.itemid != null && !item.itemid.isEmpty()) {
			values.put(DownloadProvider.COLUMN_ITEMID, item.itemid);
		}
		if (item.downloadUrl != null && !item.downloadUrl.isEmpty()) {
			values.put("downloadUrl", item.downloadUrl);
		}
		if (item.savePath != null && !item.savePath.isEmpty()) {
			values.put("savePath", item.savePath);
		}
		if (item.name != null && !item.name.isEmpty()) {
			values.put("name", item.name);
		}
		if (item.pic != null && !item.pic.isEmpty()) {
			values.put("pic", item.pic);
		}
		if (item.type > 0) {
			values.put("type", item.type);
		}
		values.put("status", item.status);

		if (item.progress > 0) {
			values.put("progress", item.progress);
		}
		if (item.totalSize > 0) {
			values.put("totalSize", item.totalSize);
		}
		if (item.currentSize > 0) {
			values.put("currentSize", item.currentSize);
		}
		if (item.packageName != null && !item.packageName.isEmpty()) {
			values.put("packageName", item.packageName);
		}
		if (item.downloadDate > 0) {
			values.put("downloadDate", item.downloadDate);
		}
		
		if (item.versionName != null && !item.versionName.isEmpty()) {
			values.put("version_name", item.versionName);
		}
		if (item.versionCode > 0) {
			values.put("version_code", item.versionCode);
		}

		return values;
	}
}
