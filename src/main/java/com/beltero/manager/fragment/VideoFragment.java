/*
 * Shows a paged grid of content items for one column, read from the local items provider filtered
 * by type and column. LoadContentTask reads that table off the main thread and swaps the rows into
 * mItemList. On a first load it may then start a refresh if the stored update time has expired. A
 * refresh or load-more sends a network request through VRProxy by content type. When the request
 * succeeds, the listener saves the time and runs the task again without that check. When it fails,
 * it rolls back the page number. mCurrentPage and mItemList are shared by the task, the listener
 * and the grid callbacks, all of which are expected to run on the main thread.
 */
package com.beltero.manager.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvonia.commons.pull.PullToRefreshBase;
import com.sch.rfview.AnimRFGridLayoutManager;
import com.beltero.manager.R;
import com.beltero.manager.activity.VideoDetailActivity;
import com.beltero.manager.adapter.VideoSortGridAdapter;
import com.beltero.manager.db.ItemsProvider;
import com.beltero.manager.model.ContentItem;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.SharedPreferencesUtil;
import com.beltero.manager.util.Util;
import com.beltero.manager.util.VRLog;
import com.beltero.manager.widget.AnimRFRecyclerGridView;
import com.beltero.manager.widget.PullToRefreshGridBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class VideoFragment extends Fragment {

	private View footerView;
	private VideoSortGridAdapter mAdapter;
	/**
	 * Rows currently shown; handed to the adapter with setData after each load.
	 */
	private ArrayList<ContentItem> mItemList = new ArrayList<ContentItem>();

	private String column;
	private String contentType;
	private int type;// 0电影，1vr视频，2直播，3专题 4更多专题
	private View view;
	private PullToRefreshGridBase mGridView;
	/**
	 * One-based page number sent with the next request; after each load it is reset from the
	 * number of rows stored locally.
	 */
	private int mCurrentPage = 1;
	/**
	 * Row count before the latest reload, used to tell whether a load-more brought new rows.
	 */
	private int mOldCount;
	/**
	 * Shared by both showToast variants, so each new toast replaces the view of the last one.
	 */
	private Toast toast;
	/**
	 * Value 4 switches type 3 and 4 requests to the container request.
	 */
	private int columnId;

	/**
	 * Retry panel shown when a load leaves the list empty; its button hides it and starts a
	 * refresh.
	 */
	private RelativeLayout reset_layout;

	private ImageButton reset_btn;

	public static final int SET_NEWSLIST = 0;

	/**
	 * Page size sent with every paged request and used to turn the local row count into a page
	 * number.
	 */
	private static final int NUM_PER_PAGE = 18;

	/**
	 * Arguments are read back in onCreateView; index 0 makes the fragment load as soon as its view
	 * is created.
	 */
	public static VideoFragment newInstance(String column, int columnid,
			String contentType, int type, int index) {
		VideoFragment newFragment = new VideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("column", column);
		bundle.putString("contentType", contentType);
		bundle.putInt("columnid", columnid);
		bundle.putInt("type", type);
		bundle.putInt("index", index);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	/**
	 * Loads from the local table when the page becomes visible with nothing shown. Column is empty
	 * until onCreateView has read the arguments, so earlier calls do nothing. Each load runs on a
	 * new cached thread pool.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && (mItemList == null || mItemList.size() <= 0)
				&& !TextUtils.isEmpty(column)) {
			new LoadContentTask(true).executeOnExecutor(
					Executors.newCachedThreadPool(), new Boolean[] {});
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoFragment");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without arguments the column is empty and type is 0, and requestVideoDate sends no
		// request for type 0.
		column = (args ==null ? "":args.getString("column"));
		contentType = (args ==null ? "":args.getString("contentType"));
		columnId = (args ==null ? 0:args.getInt("columnid"));
		type = (args ==null ? 0:args.getInt("type"));
		int index = (args ==null ? 0:args.getInt("index"));
		// Type 3 uses the three-column grid layout; every other type uses the two-column one.
		if (type == 3) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.channel_movies_gv, null);
			mGridView = (PullToRefreshGridBase) view
					.findViewById(R.id.channel_movies_gridview);
			mGridView.getRefreshableView().setLayoutManager(
					new AnimRFGridLayoutManager(getActivity(), 3));

		} else {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.channel_other_gv, null);
			mGridView = (PullToRefreshGridBase) view
					.findViewById(R.id.video_sort_gv);
			mGridView.getRefreshableView().setLayoutManager(
					new AnimRFGridLayoutManager(getActivity(), 2));
		}

		// Both footer states start hidden; tapping the retry state asks the grid to load more.
		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_loading_list, null);
		footerView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
		footerView.findViewById(R.id.ll_to_loaidng).setVisibility(View.GONE);
		footerView.findViewById(R.id.ll_to_loaidng).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mGridView.getRefreshableView()
								.loadMore();
					}
				});
		mGridView.getRefreshableView().setEmptyView(view.findViewById(R.id.empty));
		mGridView.getRefreshableView().setEager(true);
		mGridView.getRefreshableView().addFootView(footerView);
		mAdapter = new VideoSortGridAdapter(getActivity(), type,new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Position indexes mItemList directly. Items of type 3 or 4 open the detail page
				// only when linkType is 1.
				ContentItem item = mItemList.get(position);
				if (item.type == 3
						|| item.type == 4) {
					if (item.linkType != 1) {
						return;
					}
				}
				Intent intent = new Intent(getActivity(),
						VideoDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("itemid", item.itemid);
				bundle.putInt("type", item.type);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		mGridView.getRefreshableView().setAdapter(mAdapter);
		mGridView.getRefreshableView().setLoadDataListener(new AnimRFRecyclerGridView.LoadDataListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the listener steps it back if the
                // request fails.
                mCurrentPage++;
                requestVideoDate();
            }
        });
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<AnimRFRecyclerGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<AnimRFRecyclerGridView> refreshView) {
						// A pull-down always asks for the first page again.
						mCurrentPage = 1;
						requestVideoDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<AnimRFRecyclerGridView> refreshView) {
					}
				});
		
		reset_layout = (RelativeLayout) view.findViewById(R.id.reset_layout);
		reset_btn = (ImageButton) view.findViewById(R.id.reset_btn);
		reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hides the retry panel, then sets the grid refreshing after 100 ms, the same step
				// requestDate takes when the data has expired.
				reset_layout.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mGridView.setRefreshing(true);		
					}
				}, 100);
			}
		});
		

		// Only the first page loads here; the other pages wait for setUserVisibleHint.
		if ((mItemList == null || mItemList.size() <= 0) && index==0) {
			new LoadContentTask(true).executeOnExecutor(
					Executors.newCachedThreadPool(), new Boolean[] {});
		}
		return view;
	}

	/**
	 * Reads every stored row for this type and column into mLoaded and computes a page count, then
	 * publishes both on the main thread. A true flag means a first load that may trigger a
	 * refresh; false means a reload after a successful request.
	 */
	private class LoadContentTask extends AsyncTask<Boolean, Integer, String[]> {
		private boolean flag;
		private ArrayList<ContentItem> mLoaded = new ArrayList<ContentItem>();
		private int mPage = -1;
		public LoadContentTask(boolean flag) {
			this.flag = flag;
		}
		
		@Override
		protected String[] doInBackground(Boolean... arg0) {
			Cursor mCursor = null;

			// When detached, the task returns with nothing loaded, so the list ends up emptied.
			if (getActivity() == null) {
				return null;
			}

			try {
				mCursor = getActivity()
						.getContentResolver()
						.query(ItemsProvider.CONTENT_ITEM_URI,
								null,
								"type = ? AND column = ?",
								new String[] { String.valueOf(type),
										String.valueOf(column) }, null);
				if (mCursor != null) {
					// Rounds the row count up to whole pages: 36 rows give 2 and 37 give 3, while
					// 0 rows give 0. mPage stays -1 if no cursor is returned.
					if (mCursor.getCount() % NUM_PER_PAGE == 0) {
						mPage = mCursor.getCount() / NUM_PER_PAGE;
					} else {
						mPage = mCursor.getCount() / NUM_PER_PAGE + 1;
					}
					if (mCursor.moveToFirst()) {
						do {
							ContentItem item = new ContentItem();
							item.toItemModel(mCursor);
							mLoaded.add(item);
						} while (mCursor.moveToNext());
					}
				}
			} catch (Exception e) {
				VRLog.e("read video sort database error!", e);
			}finally{
				if (mCursor!=null) {
					mCursor.close();
				}
			}
			// Results travel through mLoaded and mPage, not through the return value.
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// The previous size is kept before clearing so the check below can tell whether a
			// load-more added rows.
			mOldCount = mItemList.size();
			mItemList.clear();
			mItemList.addAll(mLoaded);
			// Keeps the current page when no count was computed. Otherwise a later load-more asks
			// for the next page: 40 rows give page 3, so the next request is page 4.
			if (mPage >= 0) {
				mCurrentPage = mPage;
			}
			mAdapter.setData(mItemList);
			mAdapter.notifyDataSetChanged();
			mGridView.getRefreshableView()
					.getAdapter().notifyDataSetChanged();
			mGridView.onRefreshComplete();
			// During a load-more, no growth means the end was reached. For example, 36 rows before
			// and 36 after hide the footer and show the last-page toast.
			if (mGridView.getRefreshableView()
					.isLoadingData()) {
				if (mItemList.size() > mOldCount) {
					mGridView.getRefreshableView()
							.loadMoreComplate();
				} else {
					mGridView.getRefreshableView()
							.loadMoreHide();
					showToast();
				}
			} else {
				mGridView.getRefreshableView()
						.loadMoreComplate();
			}
			// The grid was updated above, but the refresh check and retry panel are skipped once
			// the fragment is detached.
			if (getActivity() == null)
				return;
			if (flag) {
				requestDate();
			}else{
				// Shows the retry panel only when a reload that followed a successful request
				// still finds no rows.
				if (mItemList.isEmpty()) {
					reset_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Gravity and duration are set only when the shared toast is first created, so whichever
	 * variant runs first fixes the position for both.
	 */
	private void showToast() {
		if (getActivity() != null) {
			View layout = getActivity().getLayoutInflater().inflate(
					R.layout.toast_loader_last, null);
			if (toast == null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 300);
				toast.setView(layout);
			} else {
				toast.setView(layout);
			}
			toast.show();
		}
	}

	private void showToast(String str) {
		if (getActivity() != null) {
			View layout = getActivity().getLayoutInflater().inflate(
					R.layout.toast_play_error, null);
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
	 * A missing network only shows a toast; the request is still sent. Type 2 requests ignore the
	 * page number, and types other than 1 to 4 send nothing.
	 */
	private void requestVideoDate() {
		if (!Util.isNetworkAvailable()) {
			if (getActivity() != null) {
				showToast(getActivity().getResources().getString(
						R.string.no_intenet));
			}
		}
		if (type == 1) {
			VRProxy.getDefault(getActivity()).requestPanoramic(listener,
					column, mCurrentPage, NUM_PER_PAGE);
		} else if (type == 3 || type == 4) {
			// 更多专题时为了复用，也是传type=3，columnid==4
			if (columnId == 4) {
				// 更多专题
				VRProxy.getDefault(getActivity()).requestContainer(listener,
						column, type, columnId, mCurrentPage, NUM_PER_PAGE);
			} else {
				// 专题
				VRProxy.getDefault(getActivity()).requestVideo(listener,contentType,
						column, type, columnId, mCurrentPage, NUM_PER_PAGE);
			}
		} else if (type==2) {
			VRProxy.getDefault(getActivity())
					.requestLive(listener);
		}
	}

	/**
	 * Status 1 counts as success; every other status is handled as a failure.
	 */
	private RequestStateListener listener = new RequestStateListener() {

		@Override
		public void stateChanged(int status, int statusCode) {
			if (status == 1) {
				// Stored in milliseconds under the key "type_column", which requestDate later
				// reads back to decide expiry.
				long currentTimeInSec = System.currentTimeMillis();
				try {
				SharedPreferencesUtil.setVideoLastUpdate(getActivity(), type+"_"+column,
						currentTimeInSec);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reloads with flag false, so a successful request never triggers another expiry
				// check and refresh.
				new LoadContentTask(false).executeOnExecutor(
						Executors.newCachedThreadPool(), new Boolean[] {});
			} else {
				// Page 1 is never rolled back. A failed load-more of page 3 returns to page 2 and
				// shows the footer error state.
				if (mCurrentPage > 1) {
					mCurrentPage--;
					mGridView.getRefreshableView()
							.loadMoreError();
				}
				mGridView.onRefreshComplete();
				mGridView.getRefreshableView()
						.getAdapter().notifyDataSetChanged();
				if (mItemList.isEmpty()) {
					reset_layout.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Starts a refresh 100 ms later only when Util.autoReloadExpired judges the last saved update
	 * time too old; otherwise the stored rows stay on screen.
	 */
	private void requestDate() {
		long times = SharedPreferencesUtil.getVideoLastUpdate(getActivity(),type+"_"+column);
		boolean isExpired = Util.autoReloadExpired(times);
		if (isExpired) {
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mGridView.setRefreshing(true);
				}
			}, 100);
			
		}
	}
}
