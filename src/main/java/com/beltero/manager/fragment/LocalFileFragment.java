/*
 * Lists the device's videos from the system media store in a grid and fills in thumbnails in the
 * background. LoadTask reads the media rows into its own list, copies them into mLocalVideoList on
 * the UI thread, refreshes the adapter, and then starts FetchImageTask. That task walks a copy of
 * the list, sets a bitmap on each item still missing one, and posts MSG_NOTIFY_DATA_CHANGED to
 * mHandler for every change so the grid redraws. A content observer on external video is
 * registered while the view exists and removed in onDestroyView.
 */
package com.beltero.manager.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.beltero.manager.R;
import com.beltero.manager.adapter.LocalVideoAdapter;
import com.beltero.manager.model.LocalVideoItem;
import com.beltero.manager.core.utils.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * local video list 
 *
 */
public class LocalFileFragment extends Fragment implements View.OnClickListener {

	private static final int MSG_NOTIFY_DATA_CHANGED = 1;

	private GridView gv_video;

	/**
	 * Shared with the adapter: it is only changed on the UI thread in LoadTask.onPostExecute, and
	 * thumbnail work iterates a copy of it.
	 */
	private ArrayList<LocalVideoItem> mLocalVideoList = new ArrayList<LocalVideoItem>();

	private LocalVideoAdapter localVideoAdapter;

	private LocalVideoObserver observer;

	/**
	 * Both tasks are created here so onDetach can always cancel them, even if onCreateView never
	 * replaced them.
	 */
	LoadTask dataTask = new LoadTask();
	FetchImageTask imageTask = new FetchImageTask();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file_local, container,
				false);

		gv_video = (GridView) view.findViewById(R.id.gv_video);
		// Registered with descendant notifications enabled. It must be unregistered in
		// onDestroyView with this same instance.
		observer = new LocalVideoObserver(new Handler());
		getActivity().getContentResolver().registerContentObserver(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);

		localVideoAdapter = new LocalVideoAdapter(getActivity(),
				mLocalVideoList);
		gv_video.setAdapter(localVideoAdapter);
		gv_video.setSelector(new ColorDrawable(0));
		gv_video.setEmptyView(view.findViewById(R.id.empty));
		dataTask = new LoadTask();
		dataTask.executeOnExecutor(Executors.newCachedThreadPool(),
				new Integer[0]);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getContentResolver().unregisterContentObserver(observer);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// cancel(true) interrupts the running work; a task that already finished or never started
		// is unaffected.
		dataTask.cancel(true);
		imageTask.cancel(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * 获取系统记录的本地视频信息
	 */
	private void retrieveLocalVideoData(ArrayList<LocalVideoItem> list) {
		// Rows are ordered by display name. A row without a path is skipped, and any exception
		// ends the scan while keeping the items collected so far.
		final Activity activity = getActivity();
		if (null == activity)
			return;

		String mediaColumns[] = { "_id", "_display_name", "_data", "_size",
				"duration" };
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					null, null, "_display_name");
			if (null != cursor && cursor.moveToFirst()) {
				do {
					LocalVideoItem info = new LocalVideoItem();
					info.id = cursor.getLong(cursor
							.getColumnIndexOrThrow("_id"));

					String path = cursor.getString(cursor
							.getColumnIndexOrThrow("_data"));

					if (!TextUtils.isEmpty(path)) {
						info.path = path;

						String name = cursor.getString(cursor
								.getColumnIndexOrThrow("_display_name"));
						// Each single quote is doubled before the empty check, so "it's.mp4"
						// becomes "it''s.mp4".
						if (null != name)
							name = checkString(name);
						// With no display name, the last path segment is used:
						// "/sdcard/a/clip.mp4" gives "clip.mp4", and a path without a slash gives
						// "Unknown".
						if (TextUtils.isEmpty(name)) {
							int p = path.lastIndexOf("/");
							if (p < 0) {
								name = "Unknown";
							} else {
								name = path.substring(p + 1);
							}
						}

						// Removes the extension only when the dot is not the first character, so
						// "clip.mp4" becomes "clip" while ".hidden" stays as it is.
						int p = name.lastIndexOf(".");
						if (p > 0) {
							name = name.substring(0, p);
						}

						info.name = name;
						info.size = cursor.getLong(cursor
								.getColumnIndexOrThrow("_size"));
						info.duration = cursor.getLong(cursor
								.getColumnIndexOrThrow("duration"));
						list.add(info);
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}

	}

	/**
	 * 获取视频的preview图片，没有则根据数据生成
	 */
	private boolean retrieveVideoThumbnail(LocalVideoItem info) {
		// Returns true only when a bitmap was just assigned. Items that already have a pic return
		// false, so repeated passes cause no extra redraws.
		boolean isChanged = false;
		Activity activity = getActivity();
		if (null == activity)
			return isChanged;

		if (info.pic == null) {
			// A cached PNG is looked for under the image directory as the video name plus ".png",
			// the name already stripped of its extension.
			File img = new File(Util.getImagePath(activity), info.name
					+ ".png");

			// The first decode reads only the image size, which is used to pick a sample size
			// before the real decode.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(img.getPath(), options);
			options.inJustDecodeBounds = false;
			// Picks the smaller of height/93 and width/167. For example, a 500x400 image gives
			// 400/93 = 4 and 500/167 = 2, so the sample size is 2.
			options.inSampleSize = options.outHeight / 93 > options.outWidth
					/ 167 ? options.outWidth / 167
					: options.outHeight / 93;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			Bitmap bm = null;
			if (img.isFile() && img.exists()) {
				bm = BitmapFactory.decodeFile(
						Util.getImagePath(activity) + File.separator + info.name + ".png",
						options);
			}

			// Fallback order: the cached PNG, then the media store mini thumbnail for the row id,
			// then the bundled default_loader drawable.
			if (bm == null) {
				bm = MediaStore.Video.Thumbnails.getThumbnail(activity
						.getContentResolver(), info.id, MediaStore.Video.Thumbnails.MINI_KIND, options);

				if (bm == null) {
					bm = BitmapFactory.decodeResource(activity.getResources(),
							R.drawable.default_loader);
				}
			}
			info.pic = bm;
			isChanged = true;
		}
		return isChanged;
	}

	private String checkString(String str) {
		if (str.indexOf("'") != -1) {
			return str.replace("'", "''");
		}
		return str;
	}

	/**
	 * 将bitmap保存下来
	 */
	private void saveBitmap(Bitmap bm, String videoName) {
		// videoName is used as the full file name, so the caller supplies any ".png" suffix. The
		// image is written as a PNG at quality 100.
		File f = new File(Util.getImagePath(getActivity()), videoName);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LocalFileFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LocalFileFragment");
	}

	public class LocalVideoObserver extends ContentObserver {

		public LocalVideoObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
		}
	}

	private class LoadTask extends AsyncTask<Integer, Integer, String[]> {
		// Filled off the UI thread; the grid's list takes it in onPostExecute.
		private ArrayList<LocalVideoItem> found = new ArrayList<LocalVideoItem>();

		@Override
		protected String[] doInBackground(Integer... params) {
			retrieveLocalVideoData(found);
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// The list is swapped on the UI thread so the adapter never sees a half-filled list.
			mLocalVideoList.clear();
			mLocalVideoList.addAll(found);
			gv_video.setVisibility(View.VISIBLE);

			localVideoAdapter.notifyDataSetChanged();
			// Thumbnails are fetched only after the new list is in place, so they attach to the
			// items the grid is showing.
			imageTask = new FetchImageTask();
			imageTask.executeOnExecutor(Executors.newCachedThreadPool(),
					new Integer[0]);
		}

	}

	private class FetchImageTask extends AsyncTask<Integer, Integer, String[]> {

		@Override
		protected String[] doInBackground(Integer... params) {
			// Iterates a copy so the UI thread can replace mLocalVideoList while bitmaps are
			// filled in. The items themselves are shared, so each new pic appears in the grid.
			List<LocalVideoItem> alist = new ArrayList<LocalVideoItem>();
			alist.addAll(mLocalVideoList);

			for (LocalVideoItem info : alist) {
				// One message per changed item, so the grid redraws as each thumbnail arrives
				// rather than once at the end.
				if (retrieveVideoThumbnail(info))
					mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

		}
	}

	private Runnable videoThumbnailTask = new Runnable() {

		public void run() {
			List<LocalVideoItem> alist = new ArrayList<LocalVideoItem>();
			alist.addAll(mLocalVideoList);

			for (LocalVideoItem info : alist) {
				if (retrieveVideoThumbnail(info))
					mHandler.sendEmptyMessage(MSG_NOTIFY_DATA_CHANGED);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_NOTIFY_DATA_CHANGED: {

				// Runs on the thread that created the fragment, so the adapter is refreshed there
				// even though the messages are sent from the background task.
				localVideoAdapter.notifyDataSetChanged();
				break;
			}

			default:
				break;
			}
		}
	};
}
