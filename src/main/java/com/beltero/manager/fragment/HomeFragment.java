/*
 * Builds the home screen from cached rows that it groups by title_type into an ordered map: key 1
 * feeds a banner pager with dot indicators, and every other key becomes its own grid section. When
 * the activity is created, LoadTask(true) queries HomeProvider, renders whatever is cached or
 * shows a loading animation, and then calls requestData for a network refresh through VRProxy.
 * When the request reports state 1, LoadTask(false) re-reads the provider and rebuilds the views.
 * Any other state hides the loading panel and shows the reset panel if nothing is cached. initView
 * fills mNavList, mPicAdapter and tips, which onPageSelected later reads, so page events only work
 * after a render that included banner items.
 */
package com.beltero.manager.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonia.commons.pull.PullToRefreshBase;
import com.elvonia.commons.pull.PullToRefreshScrollView;
import com.beltero.manager.R;
import com.beltero.manager.activity.FileActivity;
import com.beltero.manager.activity.GameDetailActivity;
import com.beltero.manager.activity.VideoDetailActivity;
import com.beltero.manager.adapter.InsideViewPager;
import com.beltero.manager.adapter.NavAdapter;
import com.beltero.manager.adapter.VideoHomeItemsAdapter;
import com.beltero.manager.db.HomeProvider;
import com.beltero.manager.model.HomeItem;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.Util;
import com.beltero.manager.widget.GridViewForScrollView;
import com.beltero.manager.widget.ImageHandler;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
	public InsideViewPager viewPager; 
	/**
	 * The handler holds the fragment only through a weak reference. Pager events and initView post
	 * messages to it.
	 */
	public ImageHandler handler = new ImageHandler(new WeakReference<>(this)); 
	private TextView home_top_title, mVideoType;
	private Toast toast;
	private LinearLayout home_viewGroup, home_ll_content, content_layout;
	private RelativeLayout home_viewPager_layout, loading_layout, reset_layout;
	private ImageButton title_file_manager, reset_btn;
	private AnimationDrawable loading_animation;
	private NavAdapter mPicAdapter;
	/**
	 * initView replaces this list with the map entry for key 1, and onPageSelected indexes into
	 * it.
	 */
	private List<HomeItem> mNavList = new ArrayList<>();
	@SuppressWarnings("unchecked")
	private Map<Integer, ArrayList<HomeItem>> mHomeItemMap = new LinkedHashMap<Integer, ArrayList<HomeItem>>();
	private PullToRefreshScrollView mRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View mParent = getView();
		viewPager = (InsideViewPager) mParent.findViewById(R.id.home_viewPager);
		mRefresh = (PullToRefreshScrollView) mParent.findViewById(R.id.home_refreshScrollView);
		// A refresh is triggered only by pulling down from the top.
		mRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				requestData();
			}
		});
		title_file_manager = (ImageButton) mParent.findViewById(R.id.title_file_manager);
		home_viewPager_layout = (RelativeLayout) mParent.findViewById(R.id.home_viewPager_layout);
		home_top_title = (TextView) mParent.findViewById(R.id.home_top_title);
		home_viewGroup = (LinearLayout) mParent.findViewById(R.id.home_viewGroup);
		home_ll_content = (LinearLayout) mParent.findViewById(R.id.home_ll_content);
		content_layout = (LinearLayout) mParent.findViewById(R.id.content_layout);
		
		loading_layout = (RelativeLayout) mParent.findViewById(R.id.loading_layout);
		reset_layout = (RelativeLayout) mParent.findViewById(R.id.reset_layout);
		ImageView loading_img = (ImageView) mParent.findViewById(R.id.loading_img);
		// The cast requires the layout to give loading_img an AnimationDrawable background,
		// otherwise a ClassCastException is thrown here.
		loading_animation = (AnimationDrawable) loading_img.getBackground();
		reset_btn = (ImageButton) mParent.findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Retry path: the reset panel is swapped for the loading animation before the same
				// network request is made again.
				reset_layout.setVisibility(View.GONE);
				loading_layout.setVisibility(View.VISIBLE);
				if (!loading_animation.isRunning()) {
					loading_animation.start();
				}
				requestData();
			}
		});
		
		title_file_manager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), FileActivity.class);
				startActivity(intent);
			}
		});

		// First load reads the local cache with flag true, so that LoadTask also starts the
		// network request afterwards.
		new LoadTask(true).executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HomeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HomeFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages with what 1 are dropped so they are not delivered after the fragment is
		// destroyed.
		handler.removeMessages(1);
		if (loading_animation != null && loading_animation.isRunning()) {
			loading_animation.stop();
		}
	}

	private void requestData() {
		// A missing network only shows a toast; the request below is still made.
		if (!Util.isNetworkAvailable() && getActivity() != null) {
			showToast(getActivity().getString(R.string.no_intenet));
		}
		VRProxy.getDefault(getActivity()).requestHome(new RequestStateListener() {
			@Override
			public void stateChanged(int state, int action) {
				// The pull indicator is completed on every outcome, including requests not started
				// by a pull.
				mRefresh.onRefreshComplete();
				// State 1 is treated as success; the views are rebuilt by re-querying the provider
				// rather than from the callback itself.
				if (state == 1) {
					// 这里还得重新查询一遍， 太坑爹
					new LoadTask(false).executeOnExecutor(Executors.newCachedThreadPool());
				} else {
					loading_layout.setVisibility(View.GONE);
					if (loading_animation.isRunning()) {
						loading_animation.stop();
					}
					// The reset panel appears only when there is no cached content, so a failed
					// refresh keeps the old content visible.
					if (mHomeItemMap == null || mHomeItemMap.isEmpty()) {
						reset_layout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Idle schedules a delayed image-update message after MSG_DELAY, while dragging sends a
		// keep-silent message at once.
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// The raw pager position is passed to the handler as arg1.
		handler.sendMessage(Message.obtain(handler, ImageHandler.MSG_PAGE_CHANGED, position, 0));

		// Pager positions can run past the list, so they are wrapped to a list index. For example,
		// with 4 items position 9 gives 1, and -3 gives -3 and then 1 after adding the size.
		int i = position % mPicAdapter.getItemSize();
		if (i < 0) {
			i += mPicAdapter.getItemSize();
		}

		setImageBackground(i);
		// With more than 10 items, an index of 10 or more leaves every dot unfocused, because tips
		// holds at most 10 entries.
		home_top_title.setText(mNavList.get(i).name);
	}

	private ImageView tips[];

	/**
	 * Exactly one dot, the one at selectItems, gets the focused drawable; all others are reset to
	 * unfocused.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	/**
	 * A single Toast is reused, but its content view is inflated again on each call. Nothing is
	 * shown when the fragment is detached.
	 */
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
	 * Rebuilds everything from mHomeItemMap. Old indicator dots and sections are removed first so
	 * that repeated calls do not duplicate them.
	 */
	private void initView() {
		if (getActivity() != null) {
			handler.removeMessages(1);
			home_viewGroup.removeAllViews();
			home_ll_content.removeAllViews();
			
			mNavList = mHomeItemMap.get(1);
			if (mNavList != null && mNavList.size() > 0) {
				mPicAdapter = new NavAdapter(getActivity(), mNavList);
				viewPager.setAdapter(mPicAdapter);
				viewPager.setOnPageChangeListener(this);
				int navListCount = 0;
				// Dots are capped at 10. For example, 12 banner items give 10 dots, while 3 items
				// give 3.
				if (mNavList.size() > 10) {
					navListCount = 10;
				} else {
					navListCount = mNavList.size();
				}
				// 圆点指示器
				tips = new ImageView[navListCount];
				for (int i = 0; i < navListCount; i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					tips[i] = imageView;
					if (i == 0) {
						tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
					} else {
						tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
					}

					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					// Each dot except the last gets a 5dp right margin.
					if (i != tips.length - 1) {
						layoutParams.rightMargin = Util.dip2px(getActivity(), 5.0F);
					}
					home_viewGroup.addView(imageView, layoutParams);
				}

				home_top_title.setText(mNavList.get(0).name);
				content_layout.setVisibility(View.VISIBLE);
				// The first auto-advance is queued with arg1 set to 1 after MSG_DELAY.
				Message msg = new Message();
				msg.what = ImageHandler.MSG_UPDATE_IMAGE;
				msg.arg1 = 1;
				
				handler.sendMessageDelayed(msg, ImageHandler.MSG_DELAY);
			} else {
				// The banner area is hidden when key 1 is missing or empty.
				content_layout.setVisibility(View.GONE);
			}
			home_ll_content.setVisibility(View.VISIBLE);
			
			Iterator<Map.Entry<Integer, ArrayList<HomeItem>>> iter = mHomeItemMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				final int key = (Integer) entry.getKey();
				@SuppressWarnings("unchecked")
				final ArrayList<HomeItem> val = (ArrayList<HomeItem>) entry.getValue();
				// Key 1 is skipped because it feeds the banner; null lists are skipped too.
				if (key != 1 && val != null) {
					View convertView;
					GridViewForScrollView mGridView;
					// Key 3 uses the movie layout and its own grid id, while every other key
					// shares new_video_home.
					if (key == 3) {
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.video_home_movie, null);
						mGridView = (GridViewForScrollView) convertView.findViewById(R.id.videohome_movice_gv);
						mVideoType = (TextView) convertView.findViewById(R.id.video_type);
					} else {
						convertView = LayoutInflater.from(getActivity()).inflate(R.layout.new_video_home, null);
						mGridView = (GridViewForScrollView) convertView.findViewById(R.id.videohome_gv);
						mVideoType = (TextView) convertView.findViewById(R.id.video_type);
					}
					// Each section heading comes from the title of its first item.
					mVideoType.setText(val.get(0).title);
					VideoHomeItemsAdapter videoAdapter = new VideoHomeItemsAdapter(getActivity(), val, key);
					mGridView.setAdapter(videoAdapter);
					mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
							// The click position indexes the same list that was given to this
							// grid's adapter.
							HomeItem item = val.get(position);
							Intent intent;
							// Items of type 6 open GameDetailActivity and all others open
							// VideoDetailActivity; both receive itemid and type as extras.
							if (item.type == 6) { // 游戏
								intent = new Intent(getActivity(), GameDetailActivity.class);
							} else {
								intent = new Intent(getActivity(), VideoDetailActivity.class);
							}
							Bundle bundle = new Bundle();
							bundle.putString("itemid", item.itemid);
							bundle.putInt("type", item.type);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
					home_ll_content.addView(convertView);
				}
			}
		}
	}

	// 查询数据库的异步任务
	private class LoadTask extends AsyncTask<Integer, Integer, String[]> {
		/**
		 * The flag is true for the first load and false for the reload after a successful network
		 * request; it decides what onPostExecute shows.
		 */
		private boolean flag;
		/**
		 * The cursor is handed from the background thread to onPostExecute through this field, and
		 * doInBackground always returns null.
		 */
		private Cursor cursor;
		
		public LoadTask(boolean flag) {
			this.flag = flag;
		}

		@Override
		protected String[] doInBackground(Integer... params) {
			// If the fragment is detached, no query runs and the cursor stays null.
			if (getActivity() != null) {
				cursor = getActivity().getContentResolver().query(HomeProvider.CONTENT_URI, null, null, null, null);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// The map is cleared only when the cursor has rows, so an empty result keeps
					// the previously loaded content.
					mHomeItemMap.clear();
					do {
						HomeItem mHomeItem = new HomeItem(cursor);
						// Rows are grouped by title_type in cursor order. For example, rows with
						// types 1, 3, 1 give {1: [first, third], 3: [second]}.
						if (mHomeItemMap.containsKey(mHomeItem.title_type)) {
							mHomeItemMap.get(mHomeItem.title_type).add(mHomeItem);
						} else {
							ArrayList<HomeItem> data = new ArrayList<>();
							data.add(mHomeItem);
							mHomeItemMap.put(mHomeItem.title_type, data);
						}
					} while (cursor.moveToNext());
				}
				// The cursor is closed after all rows are read, whether or not it held any.
				cursor.close();
			}
			// First load: an empty cache shows the loading animation, otherwise the cache is
			// rendered; either way the network request follows.
			if (flag) {
				if (mHomeItemMap == null || mHomeItemMap.isEmpty()) {
					loading_layout.setVisibility(View.VISIBLE);
					if (!loading_animation.isRunning()) {
						loading_animation.start();
					}
				} else {
					initView();
				}
				// 进来的时候，先拿数据库的数，然后再请求网络最新的
				requestData();
			} else {
				// Reload path: loading always ends here, and the reset panel appears only if the
				// provider is still empty.
				if (loading_animation.isRunning()) {
					loading_animation.stop();
				}
				loading_layout.setVisibility(View.GONE);
				if (mHomeItemMap == null || mHomeItemMap.isEmpty()) {
					reset_layout.setVisibility(View.VISIBLE);
				} else {
					initView();
				}
			}
		}
	}

}
