/*
 * Shows live streams read from a local content provider in three sections on a pull-to-refresh
 * scroll view, and plays the item that is tapped. Data arrives in two steps: VRProxy fetches from
 * the network and reports through a RequestStateListener, then LoadContentTask reads the provider
 * off the UI thread and hands the grouped rows to map for initView to render. The first time the
 * page becomes visible with nothing loaded, the content is read from the database, and a network
 * refresh starts if the saved update time has expired. Playback runs through playOnclick: a
 * progress dialog, a detail request, then LoadLiveDetailTask. The cancel flag and the dlg field
 * tie that sequence together.
 */
package com.beltero.manager.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonia.commons.pull.PullToRefreshBase;
import com.elvonia.commons.pull.PullToRefreshScrollView;
import com.beltero.manager.R;
import com.beltero.manager.adapter.LiveItemsAdapter;
import com.beltero.manager.db.LiveProvider;
import com.beltero.manager.model.LiveItem;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.SharedPreferencesUtil;
import com.beltero.manager.util.Util;
import com.beltero.manager.util.VRLog;
import com.beltero.manager.widget.GridViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * 直播界面
 */
public class LiveFragment extends Fragment {
	private View view;
	private LinearLayout live_ll_content;
	private PullToRefreshScrollView mScrollView;
	/**
	 * Progress dialog opened by playOnclick and dismissed either by the detail request's failure
	 * branch or by LoadLiveDetailTask. The local dlg inside showDialog is a different dialog.
	 */
	private AlertDialog dlg;
	private RelativeLayout reset_layout;
	private ImageButton reset_btn;

	/**
	 * Items grouped by playing_status: key 2 is rendered as live now, 1 as coming soon and 3 as
	 * replay. The whole map is replaced each time LoadContentTask finishes, so it is never merged
	 * with older data.
	 */
	private HashMap<Integer, ArrayList<LiveItem>> map = new HashMap<Integer, ArrayList<LiveItem>>();

	/**
	 * Set to true when the user backs out of the playback dialog, so LoadLiveDetailTask skips
	 * opening the video. playOnclick resets it for every new attempt.
	 */
	private boolean cancel = false;

	/**
	 * A single toast reused by both showToast overloads, so a new message replaces the view of the
	 * previous one.
	 */
	private Toast toast = null;

	private static final int PLAY_ERROR = 0x1;

	/**
	 * Created on the thread that builds the fragment, so PLAY_ERROR toasts are shown there even
	 * when the detail request reports from somewhere else.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case PLAY_ERROR:
					showToast();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Receives the result of the pull-to-refresh network request. A result of 1 means success; any
	 * other value is treated as failure.
	 */
	private RequestStateListener listener = new RequestStateListener() {

		public void stateChanged(int result, int errorCode) {
			if (result == 1) {
				long refreshTime = System.currentTimeMillis();
				try {
					// Stores the refresh time under key "2", which requestDate reads back to
					// decide whether the data is old enough to reload automatically.
					SharedPreferencesUtil.setVideoLastUpdate(getActivity(), "2", refreshTime);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Passes false so the reload afterwards never chains into another automatic
				// refresh and can show the reset layout when nothing was stored.
				new LoadContentTask(false).executeOnExecutor(
						Executors.newCachedThreadPool(), new Boolean[0]);
			} else {
				// On failure the spinner must still be stopped. The retry layout appears only when
				// no earlier data exists, so cached sections stay on screen.
				mScrollView.onRefreshComplete();
				if (map == null || map.isEmpty()) {
					reset_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	public static LiveFragment newInstance() {
		LiveFragment newFragment = new LiveFragment();
		return newFragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Each time the page becomes visible with nothing loaded, the database is read again.
		// Passing true lets requestDate start a network refresh if the stored time has expired.
		if (isVisibleToUser) {
			if (map == null || map.size() <= 0) {
				new LoadContentTask(true).executeOnExecutor(
						Executors.newCachedThreadPool(), new Boolean[0]);
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.channel_live_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		live_ll_content = (LinearLayout) getView().findViewById(
				R.id.live_ll_content);
		mScrollView = (PullToRefreshScrollView) getView().findViewById(
				R.id.live_refreshScrollView);
		// Only pulling from the top triggers a refresh.
		mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Without a network only a toast is shown; requestLive is still called, so
						// its listener receives the failure and ends the spinner.
						if (!Util.isNetworkAvailable()
								&& getActivity() != null) {
							showToast(getActivity().getResources()
									.getString(R.string.no_intenet));
						}

						VRProxy.getDefault(getActivity()).requestLive(listener);
					}
				});

		reset_layout = (RelativeLayout) view.findViewById(R.id.reset_layout);
		reset_btn = (ImageButton) view.findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the retry layout, then, after 100 ms, puts the scroll view back into the
				// refreshing state.
				reset_layout.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mScrollView.setRefreshing(true);
					}
				}, 100);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LiveFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LiveFragment");
	}

	/**
	 * 播放视频失败后的提示
	 */
	private void showToast() {
		if (getActivity() != null) {
			View layout = getActivity().getLayoutInflater().inflate(R.layout.toast_play_error, null);
			// Built only once with a centered, short-duration setup. Later calls only swap in the
			// freshly inflated error layout.
			if (toast == null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
			} else {
				toast.setView(layout);
			}
			toast.show();
		}
	}

	private void showToast(String str) {
		if (getActivity() != null) {
			View layout = getActivity().getLayoutInflater().inflate(R.layout.toast_play_error, null);
			TextView toast_tv = (TextView) layout.findViewById(R.id.toast_tv);
			toast_tv.setText(str);
			if (toast == null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
			} else {
				toast.setView(layout);
			}
			toast.show();
		}
	}

	/**
	 * Rebuilds every section from map. A section whose list is missing or empty is never added, so
	 * with only replays stored, one grid appears.
	 */
	private void initView() {
		live_ll_content.removeAllViews();
		if (getActivity() != null) {
			// The loop fixes the display order: live now (key 2), coming soon (key 1), replay (key
			// 3).
			for (int i = 0; i < 3; i++) {
				View convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.channel_live_gv, null);
				final GridViewForScrollView mGridView = (GridViewForScrollView) convertView
						.findViewById(R.id.live_gv);
				TextView live_type = (TextView) convertView.findViewById(R.id.live_type);
				int key;
				if (i == 0) {
					key = 2;
					live_type.setText("正在直播");
				} else if (i == 1) {
					key = 1;
					live_type.setText("即将直播");
				} else {
					key = 3;
					live_type.setText("直播回顾");
				}
				// The click listener captures this list, so positions map to the items the adapter
				// was built from, even after map is replaced.
				final ArrayList<LiveItem> val = map.get(key);
				if (val != null && val.size() > 0) {
					LiveItemsAdapter mLiveItemsAdapter = new LiveItemsAdapter(getActivity(), val, key);
					mGridView.setAdapter(mLiveItemsAdapter);
					mGridView.setSelector(new ColorDrawable(0));
					final int sectionKey = key;
					mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// upcoming lives cannot be played yet
							if (sectionKey == 1) {
								return;
							}
							// With the Wi-Fi-only setting on and no Wi-Fi, the user is asked
							// first; otherwise playback starts directly.
							if (SharedPreferencesUtil.getWifiOnly(getActivity())
									&& !Util.isWifiConnected()) {// 设置仅WiFi可上网
								showDialog(val.get(position).itemid, sectionKey);
							} else {
								playOnclick(val.get(position).itemid, sectionKey);
							}
						}
					});
					live_ll_content.addView(convertView);
				}
			}
		}
	}

	private void showDialog(final String itemid, final int key) {
		AlertDialog dialog;
		try {
			// If the dialog cannot be built, for example because the fragment has no activity, the
			// click is silently ignored.
			dialog = new AlertDialog.Builder(getActivity()).create();
		} catch (Exception e) {
			return;
		}
		final AlertDialog dlg = dialog;
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的布局
		window.setContentView(R.layout.dialog_wifionly);
		// 设置布局里的控件的显示内容
		TextView tv_continue = (TextView) window.findViewById(R.id.tv_continue);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		tv_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Continuing starts the same playback path as a direct tap.
				playOnclick(itemid, key);
				dlg.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * The dialog cannot be closed by touching outside it, only cancelled, and a cancel sets the
	 * flag that LoadLiveDetailTask checks after the detail loads.
	 */
	private void playOnclick(final String itemid, final int key) {
		cancel = false;
		dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				cancel = true;
			}
		});
		dlg.show();
		dlg.getWindow().setContentView(R.layout.dialog_video_play);

		VRProxy.getDefault(getActivity()).requestLiveDetail(
				new RequestStateListener() {

					// On success the detail is read from the local provider, not from this
					// callback. On failure the dialog is dismissed and the error toast goes
					// through handler.
					public void stateChanged(int result, int erroCode) {
						if (result == 1) {
							new LoadLiveDetailTask(itemid, key)
									.executeOnExecutor(Executors.newCachedThreadPool(),
											new Integer[0]);
						} else {
							dlg.dismiss();
							Message msg = new Message();
							msg.what = PLAY_ERROR;
							handler.sendMessage(msg);
						}
					}
				}, itemid);
	}

	private void requestDate() {
		long times = SharedPreferencesUtil.getVideoLastUpdate(getActivity(), "2");
		// Reloads only when the time saved under key "2" is old enough according to
		// autoReloadExpired. The 100 ms delay is the same one the reset button uses.
		if (Util.autoReloadExpired(times)) { // 自动刷新
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mScrollView.setRefreshing(true);
				}
			}, 100);
		}
	}

	/**
	 * 获取本地数据库的数据源
	 */
	private class LoadContentTask extends AsyncTask<Boolean, Integer, String[]> {
		/**
		 * True when started from setUserVisibleHint, which may lead to an automatic refresh. False
		 * when started after a successful network request, which may show the reset layout
		 * instead.
		 */
		private boolean flag;
		/**
		 * Owned by this task until onPostExecute assigns it to map. A failed or empty query leaves
		 * it empty, which then clears the sections.
		 */
		private HashMap<Integer, ArrayList<LiveItem>> loaded = new HashMap<Integer, ArrayList<LiveItem>>();

		public LoadContentTask(boolean flag) {
			this.flag = flag;
		}

		@Override
		protected String[] doInBackground(Boolean... params) {
			// Rows are regrouped from scratch into this task's own map; a failed query leaves it
			// empty.
			Cursor mCursor = null;
			if (getActivity() != null) {
				try {
					mCursor = getActivity().getContentResolver().query(
							LiveProvider.CONTENT_ITEM_URI, null, null,
							null, null);

					if (mCursor != null && mCursor.moveToFirst()) {
						do {
							LiveItem item = new LiveItem();
							item.toItemModel(mCursor);
							// Groups rows by playing_status in cursor order, so each section keeps
							// the provider's default row order.
							if (loaded.containsKey(item.playing_status)) {
								loaded.get(item.playing_status).add(item);
							} else {
								ArrayList<LiveItem> data = new ArrayList<LiveItem>();
								data.add(item);
								loaded.put(item.playing_status, data);
							}
						} while (mCursor.moveToNext());
					}
				} catch (Exception e) {
					VRLog.e("read live list database error!", e);
				} finally {
					if (mCursor != null) {
						mCursor.close();
					}
				}
			}
			// The result is unused; all output goes to loaded, which becomes map on the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// With an empty result the sections are not rebuilt, so initView's views from an
			// earlier load stay on screen.
			map = loaded;
			mScrollView.onRefreshComplete();
			if (map != null && !map.isEmpty()) {
				initView();
			}

			// Skipped once the fragment is detached, because requestDate and the reset layout both
			// need an attached fragment.
			if (getActivity() != null) {
				if (flag) {
					requestDate();
				} else {
					if (map == null || map.isEmpty()) {
						reset_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 通过itemid获取本地数据库直播详情
	 */
	private class LoadLiveDetailTask extends AsyncTask<Integer, Integer, String[]> {
		private String itemid;
		private int key;
		/**
		 * Stays null when no row matches itemid or the query fails, and onPostExecute reports that
		 * as a play error.
		 */
		private LiveItem detailLiveItem;

		public LoadLiveDetailTask(String itemid, int key) {
			this.itemid = itemid;
			this.key = key;
		}

		@Override
		protected String[] doInBackground(Integer... params) {
			Cursor mCursor = null;
			try {
				mCursor = getActivity().getContentResolver().query(
						LiveProvider.CONTENT_DETAIL_URI, null,
						"itemid = ?", new String[] { itemid }, null);

				if (mCursor != null && mCursor.moveToFirst()) {
					// When several rows share the itemid, each one replaces the last, so the final
					// row decides what is played.
					do {
						detailLiveItem = new LiveItem();
						detailLiveItem.toDetailModel(mCursor);
					} while (mCursor.moveToNext());
				}
			} catch (Exception e) {
				VRLog.e("read live detail database error!", e);
			} finally {
				if (mCursor != null) {
					mCursor.close();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// A cancelled dialog means the user gave up, so neither the dismiss nor the playback
			// or error handling runs.
			if (!cancel) {
				dlg.dismiss();
				if (detailLiveItem == null) {
					handler.sendEmptyMessage(PLAY_ERROR);
					return;
				}
				// The number 2 and the trailing null and 0L arguments are passed to openVideoFile
				// unchanged; their meaning lies in that method.
				Util.openVideoFile(getActivity(), detailLiveItem.playUrl, detailLiveItem.title, 2,
						detailLiveItem.itemid, detailLiveItem.image, null, null, 0L);
			}

		}
	}

}
