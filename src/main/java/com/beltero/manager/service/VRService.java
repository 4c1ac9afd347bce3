/*
 * Exposes a bound Android service whose binder forwards download commands to the DownloadManager
 * singleton and turns content requests into an HTTP call paired with a parser. Each request method
 * builds a query map, creates a RequestParser (or UpdateRequestParser) tagged with a numeric id,
 * and hands both to a new HttpExecutor under that same id. While the service is alive it also
 * watches connectivity changes to pause downloads and watches the download directory for deleted
 * files. checkDownload brings the stored download rows back to consistent states and runs on a
 * background thread when a client calls reset.
 */
package com.beltero.manager.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.FileObserver;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.beltero.manager.Constants.DownloadStatus;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.http.HttpExecutor;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.service.download.DownloadManager;
import com.beltero.manager.update.IUpdateStateListener;
import com.beltero.manager.update.UpdateRequestParser;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.util.Util;

import java.io.File;
import java.util.HashMap;

public class VRService extends Service {
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; it stays null only if onCreate never
	 * reached it.
	 */
	private NetworkStateReceiver wifiStateReceiver;
	/**
	 * Observes the download directory for the service's lifetime, from onCreate until onDestroy
	 * stops it.
	 */
	private FileListener fileListener;
	
	/**
	 * Binder handed to every client in onBind; its download methods delegate straight to the
	 * DownloadManager singleton, and its request methods never return data themselves, since
	 * results reach the listener through the parser.
	 */
	private final IVRService.Stub mBinder = new IVRService.Stub() {
		@Override
		public void startDownload(DownloadItem item) throws RemoteException {
			DownloadManager.getInstance(VRService.this).startDownload(item);
		}

		@Override
		public void pauseDownload(String itemid) throws RemoteException {
			DownloadManager.getInstance(VRService.this).pauseDownload(itemid);
		}

		@Override
		public void pauseAllDownload() throws RemoteException {
			DownloadManager.getInstance(VRService.this).pauseAllDownload();
		}

		@Override
		public void deleteDownload(DownloadItem[] item) throws RemoteException {
			DownloadManager.getInstance(VRService.this).deleteDownload(item);
		}

		// The numeric id given to RequestParser must match the one passed to execGet, here 2, so
		// the executor and parser agree on the request; the same pairing holds in every request
		// method below.
		@Override
		public void requestPanoramic(IRequestStateListener listener, String site, int pageIndex, int pagerSize) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			// The site code is sent with a fixed prefix, so site "abc" is sent as code "1_abc".
			params.put("code", "1_"+site);
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("pageSize", String.valueOf(pagerSize));
			
			// The last argument is true only for pageIndex 1, so page 1 passes true and page 2
			// passes false; detail, live, home and site tree requests always pass true.
			RequestParser parser = new RequestParser(VRService.this, 2, listener, pageIndex==1);
			parser.setColumn(site);
			parser.setPageIndex(pageIndex);
			new HttpExecutor(parser, VRService.this).execGet(2, params);
		}

		@Override
		public void requestLive(IRequestStateListener listener) throws RemoteException {
			RequestParser parser = new RequestParser(VRService.this, 3, listener, true);
			new HttpExecutor(parser, VRService.this).execGet(3, null);
		}

		// typeId is sent to the server as the "type" query value, while typeIndex only reaches the
		// parser through setType.
		@Override
		public void requestVideo(IRequestStateListener listener, String contentType, String site, int typeIndex, int typeId, int pageIndex, int pagerSize) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("contentType", contentType);
			params.put("code", site);
			params.put("type", ""+typeId);
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("pageSize", String.valueOf(pagerSize));
			
			RequestParser parser = new RequestParser(VRService.this, 4, listener, pageIndex==1);
			parser.setColumn(site);
			parser.setPageIndex(pageIndex);
			parser.setType(typeIndex);
			new HttpExecutor(parser, VRService.this).execGet(4, params);
		}

		@Override
		public void requestContainer(IRequestStateListener listener, String site, int typeIndex, int typeId, int pageIndex, int pagerSize) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("code", site);
			params.put("pageIndex", String.valueOf(pageIndex));
			params.put("pageSize", String.valueOf(pagerSize));
			
			RequestParser parser = new RequestParser(VRService.this, 5, listener, pageIndex==1);
			parser.setColumn(site);
			parser.setPageIndex(pageIndex);
			parser.setType(typeIndex);
			new HttpExecutor(parser, VRService.this).execGet(5, params);
		}

		// The query uses this endpoint's own names, "page" and "num", for paging, and a fixed
		// classid of "1"; site only reaches the parser as its column.
		@Override
		public void requestGame(IRequestStateListener listener, int typeId, String site, int pageIndex, int pagerSize, int rankby, int taggroup, int node) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("typeid", ""+typeId);
			params.put("classid", "1");
			params.put("page", String.valueOf(pageIndex));
			params.put("num", String.valueOf(pagerSize));
			
			RequestParser parser = new RequestParser(VRService.this, 6, listener, pageIndex==1);
			parser.setTypeId(typeId);
			parser.setColumn(site);
			new HttpExecutor(parser, VRService.this).execGet(6, params);
		}

		@Override
		public void requestPanoramicDetail(IRequestStateListener listener, String sid) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			
			RequestParser parser = new RequestParser(VRService.this, 7, listener, true);
			parser.setItemId(sid);
			new HttpExecutor(parser, VRService.this).execGet(7, params);
		}

		@Override
		public void requestLiveDetail(IRequestStateListener listener, String sid) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			
			RequestParser parser = new RequestParser(VRService.this, 8, listener, true);
			parser.setItemId(sid);
			new HttpExecutor(parser, VRService.this).execGet(8, params);
		}

		@Override
		public void requestVideoDetail(IRequestStateListener listener, String sid) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			
			RequestParser parser = new RequestParser(VRService.this, 9, listener, true);
			parser.setItemId(sid);
			new HttpExecutor(parser, VRService.this).execGet(9, params);
		}

		@Override
		public void requestGameDetail(IRequestStateListener listener, String id) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id", id);
			
			RequestParser parser = new RequestParser(VRService.this, 10, listener, true);
			parser.setItemId(id);
			new HttpExecutor(parser, VRService.this).execGet(10, params);
		}

		// The panoramic and video site trees are fetched with execPost and no parameters, while
		// the game site tree below uses execGet.
		@Override
		public void requestPanoramicSiteTree(IRequestStateListener listener) throws RemoteException {
			RequestParser parser = new RequestParser(VRService.this, 11, listener, true);
			new HttpExecutor(parser, VRService.this).execPost(11, null);
		}

		@Override
		public void requestVideoSiteTree(IRequestStateListener listener) throws RemoteException {
			RequestParser parser = new RequestParser(VRService.this, 12, listener, true);
			new HttpExecutor(parser, VRService.this).execPost(12, null);
		}

		@Override
		public void requestGameSiteTree(IRequestStateListener listener) throws RemoteException {
			RequestParser parser = new RequestParser(VRService.this, 13, listener, true);
			new HttpExecutor(parser, VRService.this).execGet(13, null);
		}

		@Override
		public void requestHome(IRequestStateListener listener) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("choiceid", "1");
			
			RequestParser parser = new RequestParser(VRService.this, 1, listener, true);
			new HttpExecutor(parser, VRService.this).execGet(1, params);
		}
		
		// Sends the running app's version code so the update parser, built with the isAuto flag,
		// can judge the server's answer; this pairing uses request id 14.
		@Override
		public void checkUpdate(IUpdateStateListener listener, boolean isAuto) throws RemoteException {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("updateid", "1");
			params.put("versioncode", ""+Util.getVersionCode(VRService.this));
			
			UpdateRequestParser parser = new UpdateRequestParser(VRService.this, listener, isAuto);
			new HttpExecutor(parser, VRService.this).execGet(14, params);
		}

		// Runs checkDownload on a new thread so the binder call returns at once; a RemoteException
		// from that thread is only printed, never passed to the caller.
		@Override
		public void reset() throws RemoteException {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						checkDownload();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		@Override
		public void install(String pkgName) throws RemoteException {
			DownloadManager.getInstance(VRService.this).install(pkgName);
		}

		@Override
		public void uninstall(String pkgName) throws RemoteException {
			DownloadManager.getInstance(VRService.this).uninstall(pkgName);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	/**
	 * Sets up the two watchers that live as long as the service: a connectivity receiver and an
	 * observer on the download path.
	 */
	public void onCreate() {
		super.onCreate();
		// Called only so the DownloadManager singleton is built now, before any binder call or
		// broadcast needs it.
		DownloadManager.getInstance(this);
		wifiStateReceiver = new NetworkStateReceiver();
		IntentFilter mFilter = new IntentFilter();  
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        registerReceiver(wifiStateReceiver, mFilter); 
        fileListener = new FileListener(Util.getDownloadPath(this));
        fileListener.startWatching();
	}
	
	/**
	 * The null checks keep teardown from failing when onCreate stopped before creating these
	 * objects.
	 */
	public void onDestroy() {
		super.onDestroy();
		if(wifiStateReceiver != null) {
			unregisterReceiver(wifiStateReceiver);
		}
		if(fileListener != null) {
			fileListener.stopWatching();
		}
	}
	
	/**
	 * Reacts to each connectivity broadcast by pausing every download when no network is
	 * connected, and also on a mobile connection when the wifi-only preference is set.
	 */
	class NetworkStateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);  
			NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);  
			NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
			// devices without a mobile or WiFi radio report no NetworkInfo for that type
			boolean mobConnected = mobNetInfo != null && mobNetInfo.isConnected();
			boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();
			// Both flags false covers no network at all and also an unknown state, since a missing
			// NetworkInfo counts as disconnected.
			if(!mobConnected && !wifiConnected) {
				Toast.makeText(context, "已断开网络连接", Toast.LENGTH_SHORT).show();
				DownloadManager.getInstance(VRService.this).pauseAllDownload();
			} else {
				// The mobile check comes first, so when both mobile and WiFi report connected this
				// branch runs and the wifi-only preference can still pause downloads.
				if(mobConnected) {
					Toast.makeText(context, "已切换到移动网络连接", Toast.LENGTH_SHORT).show();
					if(SharedPreferencesUtil.getWifiOnly(VRService.this)) {
						DownloadManager.getInstance(VRService.this).pauseAllDownload();
					}
				} else if(wifiConnected) {
					Toast.makeText(context, "已切换到WiFi连接", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * Walks every stored download row and rewrites its status so the table matches what is really
	 * on disk and installed: active rows become paused, rows whose file is gone go back to not
	 * started, rows marked delete are removed, and finished game rows whose app is not installed
	 * become ready to install.
	 */
	public void checkDownload() throws RemoteException {
		ContentResolver mContentResolver = getContentResolver();
		Cursor cursor = mContentResolver.query(DownloadProvider.CONTENT_URI, null, null, null, null);
		// A null cursor or an empty table skips the loop; the close below still runs for a
		// non-null cursor.
		if(cursor != null && cursor.getCount() > 0) {
			while(cursor.moveToNext()) {
				String packagename = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
				String path = cursor.getString(cursor.getColumnIndexOrThrow("savePath"));
				int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				String itemid = cursor.getString(cursor.getColumnIndexOrThrow(DownloadProvider.COLUMN_ITEMID));
				long size = cursor.getLong(cursor.getColumnIndex("totalSize"));
				int downloadState = cursor.getInt(cursor.getColumnIndex("status"));
				// Every update or delete in this loop targets only the row with this item id,
				// built as an equality filter on the item id column.
				String where = DownloadProvider.COLUMN_ITEMID+" = '"+itemid+"'";
				// Downloading or waiting rows are left over from a stopped process, so they are
				// set to pause rather than shown as still running.
				if(downloadState == DownloadStatus.downloading.ordinal() || downloadState == DownloadStatus.waiting.ordinal()) {
					ContentValues values = new ContentValues();
					values.put("status", DownloadStatus.pause.ordinal());
					mContentResolver.update(DownloadProvider.CONTENT_URI, values, where, null);
				} else if(downloadState == DownloadStatus.install.ordinal()) {
					if(path == null || path.isEmpty() || !new File(path).exists()) {
						ContentValues values = new ContentValues();
						values.put("progress", 0);
						values.put("currentSize", 0);
						values.put("status", DownloadStatus.notstarted.ordinal());
						mContentResolver.update(DownloadProvider.CONTENT_URI, values, where, null);
					}
				} else if(downloadState == DownloadStatus.delete.ordinal()) {
					mContentResolver.delete(DownloadProvider.CONTENT_URI, where, null);
				} else if(downloadState == DownloadStatus.done.ordinal()) {
					// type 6: game download
					if(type == 6) {
						// If the game's package is installed, the row is left as done; only
						// uninstalled games are moved to install or reset.
						if(!Util.checkAppInstalled(getApplicationContext(), packagename)) {
							// With the file present, the row becomes ready to install at 100
							// percent and currentSize set to totalSize, so a 5000-byte file reads
							// 5000 of 5000.
							if(path != null && !path.isEmpty() && new File(path).exists()) {
								ContentValues values = new ContentValues();
								values.put("status", DownloadStatus.install.ordinal());
								values.put("progress", 100);
								values.put("currentSize", size);
								mContentResolver.update(DownloadProvider.CONTENT_URI, values, where, null);
							} else {
								ContentValues values = new ContentValues();
								values.put("progress", 0);
								values.put("currentSize", 0);
								values.put("status", DownloadStatus.notstarted.ordinal());
								mContentResolver.update(DownloadProvider.CONTENT_URI, values, where, null);
							}
						}
					} else {
						// Finished downloads of other types keep done while their file exists; a
						// missing file resets them to start over from zero.
						if(path == null || path.isEmpty() || !new File(path).exists()) {
							ContentValues values = new ContentValues();
							values.put("progress", 0);
							values.put("currentSize", 0);
							values.put("status", DownloadStatus.notstarted.ordinal());
							mContentResolver.update(DownloadProvider.CONTENT_URI, values, where, null);
						}
					}
				}
			}
		}
		if(cursor != null) {
			cursor.close();
		}
	}
	
	/**
	 * Reports files removed from the watched directory to DownloadManager; FileObserver does not
	 * look into subdirectories, so only files directly inside that path are seen.
	 */
	class FileListener extends FileObserver {
		private String mAbsolutePath = null;

		public FileListener(String path) {
			super(path);
			mAbsolutePath = path;
		}

		@Override
		public void onEvent(int event, String path) {
			// Masking with DELETE isolates that one bit, so any event carrying DELETE together
			// with other flags still takes the first case and every other event is ignored.
			switch (event & FileObserver.DELETE) {
			case FileObserver.DELETE:
				// FileObserver gives a name relative to the watched directory, so watching "dir"
				// and deleting "a.apk" yields "dir/a.apk" as the full path passed to
				// deleteDownloadOutside.
				String filePath = mAbsolutePath + File.separator + path;
				DownloadManager.getInstance(VRService.this).deleteDownloadOutside(filePath);
				break;
			default:
				break;
			}
		}
	}
}
