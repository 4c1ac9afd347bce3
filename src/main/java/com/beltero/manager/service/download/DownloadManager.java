/*
 * Schedules file downloads through FinalHttp, starting them directly while fewer than two are
 * active and otherwise holding them in a FIFO waiting queue. Public calls post their work to a
 * main-thread handler, and startDownload and both pause methods share one 500 ms throttle. Every
 * status change is put on the shared ChannelQueue and a WriteTask is submitted to persist it. When
 * an active download ends in success or failure, checkNext drops it from the active map and starts
 * the next waiting item. Deletion of an active download is flagged in deleteList and settled in
 * that download's callback.
 */
package com.beltero.manager.service.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.beltero.manager.Constants.DownloadStatus;
import com.beltero.manager.R;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.util.Util;
import com.beltero.manager.util.VRLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class DownloadManager {

	/**
	 * Milliseconds; used both by the public-call throttle and by the per-download progress-write
	 * throttle.
	 */
	private static final int MIN_EXECUTE_INTERVAL = 500;
	
	/**
	 * Created lazily by getInstance; later calls return this instance and ignore their context
	 * argument.
	 */
	private static DownloadManager instance;

	/**
	 * Bound to the main looper in the constructor; each state-changing public call runs its work
	 * through it.
	 */
	private static Handler mHandler;

	private Context mContext;

	private FinalHttp fh;

	private ChannelQueue mQueue;

	/** 正在下载的项目 */
	private static Map<String, HttpHandler> downloadingList = new HashMap<String, HttpHandler>();

	/** 待删除的下载项目 */
	private static HashSet<String> deleteList = new HashSet<String>();

	/**
	 * Items waiting for a free download slot, taken in insertion order by checkNext; pause and
	 * delete remove entries from it.
	 */
	private LinkedBlockingQueue<DownloadItem> mPriorityQueue = new LinkedBlockingQueue<DownloadItem>();
	
	private PackageManager pm;
	
	/**
	 * Time of the last call accepted by checkIfExecutable, shared by startDownload and both pause
	 * methods.
	 */
	private long lastExecuteTime = 0;

	public static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}

		return instance;
	}

	private DownloadManager(Context context) {
		mContext = context;
		pm = context.getPackageManager();
		mQueue = new ChannelQueue();
		fh = new FinalHttp();
		fh.configTimeout(10000);
		mHandler = new Handler(context.getMainLooper());
	}
	
	/**
	 * Accepts a call only if more than 500 ms have passed since the last accepted one, and records
	 * the new time. For example, a pauseDownload accepted at 1000 ms sets the mark, and a
	 * startDownload whose runnable runs at 1300 ms is dropped with no feedback.
	 */
	private boolean checkIfExecutable() {
		boolean result = false;
		if(System.currentTimeMillis() - lastExecuteTime > MIN_EXECUTE_INTERVAL) {
			lastExecuteTime = System.currentTimeMillis();
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @param item
	 */
	public void startDownload(final DownloadItem item) {
		// The network check and toast happen on the caller's thread, before anything is posted.
		if(!Util.isNetworkAvailable()) {
			Toast.makeText(mContext, mContext.getString(R.string.no_intenet), Toast.LENGTH_SHORT).show();
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The throttle is checked when the posted runnable runs, so a rejected start is
				// silently dropped.
				if(checkIfExecutable()) {
					// With two or more active downloads, items wait; the one fixed itemid below
					// skips the limit and starts at once.
					if (downloadingList.size() >= 2) {
						if("WHALEY_VR_APP".equals(item.itemid)) {
							addDownload(item);
						} else {
							// Waiting status is persisted and the item queued; checkNext later
							// starts it when an active download ends.
							item.status = DownloadStatus.waiting.ordinal();
							mQueue.offerData(item);
							CommonUtil.runTask(new WriteTask(mContext, mQueue));
							mPriorityQueue.add(item);
						}
					} else {
						addDownload(item);
					}
				}
			}
		});
	}

	/**
	 * 当前项目下载完成后，开始下一个下载项目
	 * 
	 * @param itemid
	 */
	private synchronized void checkNext(String itemid) {
		// Removing the finished id first frees its slot; polling then starts one waiting item, if
		// any.
		if (downloadingList.containsKey(itemid)) {
			downloadingList.remove(itemid);
		}
		DownloadItem downloadItem = mPriorityQueue.poll();
		if (downloadItem != null) {
			addDownload(downloadItem);
		}
	}

	/**
	 * 开始下载任意项目
	 * 
	 * @param item
	 */
	private void addDownload(final DownloadItem item) {
		
		if (downloadingList.containsKey(item.itemid)) {
			// 当前Item已在下载队列中，忽略
			return;
		}

		// One-element array so the anonymous callback can update the last progress-write time,
		// since a captured local variable cannot be reassigned.
		final long[] lastUpdateTime = new long[1];
		
		// 加入新的下载任务
		HttpHandler<File> handler = fh.download(item.downloadUrl,
				item.savePath, true, new AjaxCallBack<File>() {
					@Override
					public void onStart() {
						VRLog.e(item.name + " onStart");
						item.status = DownloadStatus.downloading.ordinal();
						mQueue.offerData(item);
						CommonUtil.runTask(new WriteTask(mContext, mQueue));
					}

					@Override
					public void onLoading(long count, long current) {
						VRLog.e(item.name + " onLoading : " + current + "/" + count);
						// Progress is written at most once per 500 ms per download, and the guard
						// on count avoids division by zero. For example, current 250 of count 1000
						// gives progress 25.
						if(System.currentTimeMillis() - lastUpdateTime[0] > MIN_EXECUTE_INTERVAL) {
							lastUpdateTime[0] = System.currentTimeMillis();
							item.status = DownloadStatus.downloading.ordinal();
							item.currentSize = current;
							item.totalSize = count;
							item.progress = count > 0 ? (int) (current * 100 / count) : 0;
							mQueue.offerData(item);
							CommonUtil.runTask(new WriteTask(mContext, mQueue));
						}
					}

					@Override
					public void onSuccess(File t) {
						VRLog.e(item.name + " onSuccess");
						boolean canceled = false;
						// A pending delete overrides the result, and canceled blocks the install
						// step below.
						if (deleteList.contains(item.itemid)) {
							deleteList.remove(item.itemid);
							item.status = DownloadStatus.delete.ordinal();
							canceled = true;
						} else if (t != null && t.length() >= item.totalSize) {
							// Type 6 items are packages: they go to install status and take
							// package name and version from the downloaded archive when it can be
							// parsed.
							if (item.type == 6) {
								item.status = DownloadStatus.install.ordinal();
								PackageInfo packageInfo = pm.getPackageArchiveInfo(item.savePath,
										PackageManager.GET_ACTIVITIES);
								if(packageInfo != null) {
									item.packageName = packageInfo.applicationInfo.packageName;
									item.versionName = packageInfo.versionName;
									item.versionCode = packageInfo.versionCode;
								}
							} else {
								item.status = DownloadStatus.done.ordinal();
							}

							item.downloadDate = System.currentTimeMillis();
							item.progress = 100;
							item.currentSize = item.totalSize;
						} else {
							// 下载失败
							item.status = DownloadStatus.netError.ordinal();
							canceled = true;
						}
						mQueue.offerData(item);
						CommonUtil.runTask(new WriteTask(mContext, mQueue));
						// The slot is released and the next waiting item started before the
						// installer is launched.
						checkNext(item.itemid);
						if(item.type == 6 && canceled == false) {
							Util.installApk(mContext, item.savePath);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						VRLog.e(item.name + " onFailure", t);
						// deleteList is checked first, so a deleted item is marked delete whatever
						// error code comes with it.
						if (deleteList.contains(item.itemid)) {
							deleteList.remove(item.itemid);
							item.status = DownloadStatus.delete.ordinal();
						} else if (errorNo == 416) {
							if(item.type == 6) {
								item.status = DownloadStatus.install.ordinal();
								PackageInfo packageInfo = pm.getPackageArchiveInfo(item.savePath,
										PackageManager.GET_ACTIVITIES);
								if(packageInfo != null) {
									item.packageName = packageInfo.applicationInfo.packageName;
									item.versionName = packageInfo.versionName;
									item.versionCode = packageInfo.versionCode;
								}
							} else {
								item.status = DownloadStatus.done.ordinal();
							}
							
							item.downloadDate = System.currentTimeMillis();
							item.progress = 100;
							item.currentSize = item.totalSize;
							pm.getPackageArchiveInfo(item.savePath,
									PackageManager.GET_ACTIVITIES);
							
						} else if ("user stop download thread".equals(strMsg)) {
							// 手动暂停下载
							item.status = DownloadStatus.pause.ordinal();
						} else {
							item.status = DownloadStatus.netError.ordinal();
						}
						mQueue.offerData(item);
						CommonUtil.runTask(new WriteTask(mContext, mQueue));
						// As in onSuccess, the slot is freed and the next waiting item started for
						// every failure kind, including a pause.
						checkNext(item.itemid);
						if(errorNo == 416 && item.type == 6) {
							Util.installApk(mContext, item.savePath);
						}
					}
				});
		// The handler is registered after download() returns; calling stop() on it is how pause
		// and delete end a transfer.
		downloadingList.put(item.itemid, handler);
	}


	/**
	 * 全部暂停
	 */
	public void pauseAllDownload() {
		// The throttle is checked on the caller's thread here, before posting, unlike in
		// startDownload.
		if(checkIfExecutable()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Every waiting item is removed and marked paused, so checkNext will not start
					// any of them later.
					Iterator<DownloadItem> iter = mPriorityQueue.iterator();

					while (iter.hasNext()) {
						DownloadItem item = iter.next();
						iter.remove();
						item.status = DownloadStatus.pause.ordinal();
						mQueue.offerData(item);
						CommonUtil.runTask(new WriteTask(mContext, mQueue));
					}

					Iterator<Map.Entry<String, HttpHandler>> it = downloadingList.entrySet()
							.iterator();
					String key;
					HttpHandler app;
					Map.Entry<String, HttpHandler> entry;

					// Active downloads are only stopped here; no status is written for them in
					// this method.
					while (it.hasNext()) {
						entry = it.next();
						key = entry.getKey();
						app = entry.getValue();
						app.stop();
					}
				}
			});
		}
	}

	/**
	 * 暂停某一个下载项目
	 * 
	 * @param itemid
	 */
	public void pauseDownload(final String itemid) {
		if(checkIfExecutable()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// An active item is only stopped; a waiting one is removed from the queue and
					// marked paused. An unknown id does nothing.
					if (downloadingList.containsKey(itemid)) {
						HttpHandler handler = downloadingList.get(itemid);
						handler.stop();
					} else {
						Iterator<DownloadItem> iter = mPriorityQueue.iterator();
						DownloadItem item;
						while (iter.hasNext()) {
							item = iter.next();
							if (itemid.equals(item.itemid)) {
								iter.remove();
								item.status = DownloadStatus.pause.ordinal();
								mQueue.offerData(item);
								CommonUtil.runTask(new WriteTask(mContext, mQueue));
								break;
							}
						}
					}
				}
			});
		}
	}

	/**
	 * 删除下载
	 * 
	 * @param itemList
	 */
	public void deleteDownload(final DownloadItem[] itemList) {
		// Not throttled, unlike the start and pause calls.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Waiting entries are matched by itemid, so queued entries for a listed item are
				// removed even when they are different objects.
				Iterator<DownloadItem> iter = mPriorityQueue.iterator();
				while (iter.hasNext()) {
					DownloadItem item = iter.next();
					for (DownloadItem obj : itemList) {
						if (obj.itemid.equals(item.itemid)) {
							iter.remove();
							break;
						}
					}
				}

				// The set collapses repeated references to the same item object so each is handled
				// once.
				Set<DownloadItem> itemSet = new HashSet<DownloadItem>(Arrays.asList(itemList));
				Iterator<DownloadItem> iterator = itemSet.iterator();
				while (iterator.hasNext()) {
					DownloadItem item = iterator.next();
					// For an active download, delete status is written straight to the provider
					// before stopping it; WriteTask skips updating rows already in delete status,
					// so progress writes still queued cannot overwrite it. deleteList then makes
					// the callback mark the item delete.
					if (downloadingList.containsKey(item.itemid)) {
						ContentValues values = new ContentValues();
						values.put("status", DownloadStatus.delete.ordinal());
						mContext.getContentResolver().update(
								DownloadProvider.CONTENT_URI,
								values,
								DownloadProvider.COLUMN_ITEMID + " = ?",
								new String[] { item.itemid });
						deleteList.add(item.itemid);
						// 下载中的，等待下载执行结束
						HttpHandler handler = downloadingList.get(item.itemid);
						handler.stop();
					} else {
						// An inactive item is queued with delete status, and WriteTask then
						// removes its row and file.
						item.status = DownloadStatus.delete.ordinal();
						mQueue.offerData(item);
						CommonUtil.runTask(new WriteTask(mContext, mQueue));
					}
				}
			}
		});
	}

	/**
	 * Queues a delete carrying only a save path, which WriteTask handles by deleting the matching
	 * rows unless the row is a completed type 6 item.
	 */
	public void deleteDownloadOutside(String filename) {
		DownloadItem item = new DownloadItem();
		item.status = DownloadStatus.delete.ordinal();
		item.savePath = filename;
		mQueue.offerData(item);
		CommonUtil.runTask(new WriteTask(mContext, mQueue));
	}

	/**
	 * Queues a done status with only a package name set here; WriteTask then updates existing rows
	 * with that package name and inserts nothing.
	 */
	public void install(String packageName) {
		DownloadItem item = new DownloadItem();
		item.status = DownloadStatus.done.ordinal();
		item.packageName = packageName;
		mQueue.offerData(item);
		CommonUtil.runTask(new WriteTask(mContext, mQueue));
	}

	/**
	 * Queues a delete with only a package name set here, which WriteTask turns into deleting every
	 * row with that package name.
	 */
	public void uninstall(String packageName) {
		DownloadItem item = new DownloadItem();
		item.status = DownloadStatus.delete.ordinal();
		item.packageName = packageName;
		mQueue.offerData(item);
		CommonUtil.runTask(new WriteTask(mContext, mQueue));
	}

}
