/*
 * Shows how much space the app's internal cache and files directories take, and lists the entries
 * of AppConfig.appDir with their sizes. onResume sums both directories recursively and wires the
 * clean action to them. The listing is built off the main thread by CacheLoadTask into the shared
 * fileItems field and then bound to the adapter. A FileObserver on appDir reruns that task
 * whenever an entry is deleted, and onDestroy stops it.
 */
package com.beltero.manager.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.FileObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.AppConfig;
import com.beltero.manager.R;
import com.beltero.manager.ui.adapter.CacheFileAdapter;
import com.beltero.manager.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleanCacheActivity extends Activity {
	TextView cacheSizeText;
	private RelativeLayout cleanCacheLayout;
	private Button backButton;
	private ListView fileList;
	private CacheFileAdapter FileAdapter;
	private FileObserver cacheObserver;
	/**
	 * volatile because loadFileList replaces it on a pool thread while showFileList reads it on
	 * the main thread; the list is swapped whole, never edited in place.
	 */
	private volatile List<Map<String, String>> fileItems = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_cache);
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		cleanCacheLayout = (RelativeLayout) findViewById(R.id.clean_cache);
		fileList = (ListView) findViewById(R.id.lv_cachefile);
		backButton = (Button) findViewById(R.id.back_toset);
		FileAdapter = new CacheFileAdapter(this);
		// First listing load; it runs on the shared pool, so it can overlap reloads started by the
		// observer.
		new CacheLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 0 });
		if (cacheObserver == null) {
			cacheObserver = new CacheDirObserver(AppConfig.appDir);
			cacheObserver.startWatching();
		}
		backButton.setOnClickListener(new CleanCacheBackListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		File cacheDir = getCacheDir();
		File dataDir = getFilesDir();

		try {
			long dirsize = calculateSize(cacheDir);
			long filesize = calculateSize(dataDir);
			// A zero total gets the literal "0 k" rather than going through formatSize; for
			// example, 4096 cache bytes plus 0 file bytes shows formatSize(4096).
			if (dirsize + filesize != 0) {
				cacheSizeText.setText(AppUtils.formatSize(dirsize + filesize));
			} else {
				cacheSizeText.setText("0 k");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		cleanCacheLayout.setOnClickListener(new CleanCacheClickListener(this, cacheDir, dataDir));
	}

	private class CacheLoadTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Returns null; the loaded list reaches the UI through fileItems, not through this
			// result.
			return loadCacheFiles((Integer[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showFileList((List<Map<String, String>>) result);
		}

		protected List<Map<String, String>> loadCacheFiles(Integer... params) {
			try {
				loadFileList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Ignores its argument and binds the current fileItems; it runs on the main thread as part
		 * of onPostExecute.
		 */
		protected void showFileList(List<Map<String, String>> l) {
			FileAdapter.setItems(fileItems);
			FileAdapter.notifyDataSetChanged();
			fileList.setAdapter(FileAdapter);
			super.onPostExecute(l);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (cacheObserver != null) {
			cacheObserver.stopWatching();
		}
		super.onDestroy();
	}

	/**
	 * Sums file lengths, recursing into subdirectories. If listFiles returns null, the exception
	 * is caught and the total gathered so far, possibly 0, is returned.
	 */
	private long calculateSize(File dir) throws Exception {
		long size = 0;
		try {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					size += calculateSize(files[i]);
				} else {
					size += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Deletes only the direct entries of dir, without recursing; a null, missing or non-directory
	 * argument does nothing.
	 */
	final void clearDirectory(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		File[] contents = dir.listFiles();
		for (File f : contents) {
			f.delete();
		}
	}

	private class CacheDirObserver extends FileObserver {

		public CacheDirObserver(String path) {
			super(path);
		}

		@Override
		public void onEvent(int event, String path) {
			// Masking with ALL_EVENTS drops flag bits such as IN_ISDIR, so a deleted directory
			// still matches DELETE. onEvent runs on the observer's own thread, which is why the
			// reload goes through AsyncTask.
			switch (event & FileObserver.ALL_EVENTS) {
			case FileObserver.DELETE:
				new CacheLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { 0 });
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds one map per entry in appDir; a directory gets an empty map. The new list replaces
	 * fileItems when complete. Sizes come from FileInputStream.available().
	 */
	private void loadFileList() {
		long size = 0;
		File f = new File(AppConfig.appDir);
		File[] files = f.listFiles();
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		// Each entry adds exactly one map, so list positions follow the listFiles order.
		for (File file : files) {
			Map<String, String> map = new HashMap<String, String>();
			if (file.isFile()) {
				String name = file.getName();
				FileInputStream fis = null;
				// Reset for each file, so a failed open records 0 instead of the previous file's
				// size.
				size = 0;
				try {
					fis = new FileInputStream(file);
					size = fis.available();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				map.put("name", name);
				map.put("size", AppUtils.formatSize(size));
			}
			items.add(map);
		}
		fileItems = items;
	}
}
