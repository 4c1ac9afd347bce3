/*
 * Shows one content column's games in a pull-to-refresh grid, 18 per page, and opens a detail
 * screen on tap. Items are always read from the local items provider by LoadContentTask; the
 * requests through VRProxy only refresh that store. On success the listener reloads from the
 * store; on failure it steps the page back and may show a retry panel. A load with flag true
 * checks the saved last-update time and starts a pull refresh if it has expired. A load after a
 * network success only shows the retry panel when the list is still empty. Loading starts in
 * onCreateView for index 0 and in setUserVisibleHint for other tabs.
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
import com.beltero.manager.activity.GameDetailActivity;
import com.beltero.manager.adapter.GameListviewAdapter;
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

public class GameFragment extends Fragment {
	
	private View view;
	/**
	 * Page size for each game request; mCurrentPage starts at 1 and goes up by one for each
	 * load-more.
	 */
	private static final int NUM_PER_PAGE = 18;
	private int mCurrentPage = 1; // 默认为第一页
	
	public final static int SET_NEWSLIST = 0;
	
	private PullToRefreshGridBase mListView;
	private GameListviewAdapter mAdapter;
	private ArrayList<ContentItem> mItemList = new ArrayList<ContentItem>();
	
	private Toast toast;
	
	private View footerView;
	
	private RelativeLayout reset_layout;
	private ImageButton reset_btn;
	private String column,contentType;
	private int columnId;
	private int type;
	/**
	 * List size before the latest reload, used to tell whether a load-more added rows.
	 */
	private int mOldCount;
	
	/**
	 * onCreateView reads these arguments back; missing arguments fall back to empty strings and
	 * zeros.
	 */
	public static GameFragment newInstance(String column,int columnid,String contentType,int type,int index) {
		GameFragment f = new GameFragment();
		Bundle bdl = new Bundle();
		bdl.putString("column", column);
		bdl.putString("contentType", contentType);
		bdl.putInt("columnid", columnid);
		bdl.putInt("type", type);
		bdl.putInt("index", index);
		f.setArguments(bdl);
		return f;
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GameFragment"); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GameFragment");
	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Loads only when nothing is listed yet and onCreateView has already set column, which
			// is null before that and so fails the isEmpty check.
			if ((mItemList == null || mItemList.size() <= 0)
					&& !TextUtils.isEmpty(column)) {
				new LoadContentTask(true).executeOnExecutor(
						Executors.newCachedThreadPool(), new Boolean[] { });
			}
			if (mAdapter != null) {
				// The adapter's observer is registered only while this tab is visible and
				// unregistered when it is hidden.
				mAdapter.registObserver();
			}
		} else {
			if (mAdapter != null) {
				mAdapter.unRegistObserver();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle b = getArguments();
		column = b != null ? b.getString("column") : "";
		contentType = b != null ? b.getString("contentType") : "";
		columnId = b != null ? b.getInt("columnid") : 0;
		type = b != null ? b.getInt("type") : 0;
		int index = b != null ? b.getInt("index") : 0;
		
		view = LayoutInflater.from(getActivity()).inflate(R.layout.channel_game_fragment, null);					
		mListView = (PullToRefreshGridBase) view.findViewById(R.id.game_list);
		
		// A span count of 1 lays the grid out as a single column.
		mListView.getRefreshableView().setLayoutManager(new AnimRFGridLayoutManager(getActivity(), 1));
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_loading_list, null);
		footerView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
		footerView.findViewById(R.id.ll_to_loaidng).setVisibility(View.GONE);
		// The footer's retry row calls loadMore, which leads to onLoadMore below.
		footerView.findViewById(R.id.ll_to_loaidng).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mListView.getRefreshableView().loadMore();
			}
		});
		mListView.getRefreshableView().setEmptyView(view.findViewById(R.id.empty));
		mListView.getRefreshableView().setEager(true);
		mListView.getRefreshableView().addFootView(footerView);
		
		mAdapter = new GameListviewAdapter(getActivity(),type,index,new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// position indexes mItemList, the same list handed to the adapter in setData.
				ContentItem videoItemModel = mItemList.get(position);
				Intent intent = new Intent(getActivity(), GameDetailActivity.class);
				Bundle b = new Bundle();
				b.putString("itemid", videoItemModel.itemid);
				b.putInt("type", videoItemModel.type);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		mListView.getRefreshableView().setAdapter(mAdapter);
		mAdapter.setAnimRFRecyclerGridView(mListView.getRefreshableView());
		
		mListView.getRefreshableView().setLoadDataListener(new AnimRFRecyclerGridView.LoadDataListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

				// The page goes up before the request; the failure branch of listener steps it
				// back.
				mCurrentPage++;
				requestVideoDate();
			}
		});
		
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<AnimRFRecyclerGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<AnimRFRecyclerGridView> refreshView) {
				// A pull from the top restarts at page 1.
				mCurrentPage = 1;
				requestVideoDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<AnimRFRecyclerGridView> refreshView) {

			}
		});
		
        reset_layout = (RelativeLayout) view.findViewById(R.id.reset_layout);
        reset_btn = (ImageButton) view.findViewById(R.id.reset_btn);
        reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reset_layout.setVisibility(View.GONE);
				
				// After the retry panel is hidden, the refresh starts following a 100 ms delay.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mListView.setRefreshing(true);
					}
				}, 100);
			}
		});
		
		if (mItemList == null || mItemList.size() <= 0) {
			if(index == 0){
				new LoadContentTask(true).executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[] { });
			}
		}
		
		return view;
	}
	
	private RequestStateListener listener = new RequestStateListener() {
		
		@Override
		public void stateChanged(int state, int action) {
			// State 1 counts as success. The time is stored under "type_column", for example type
			// 2 and column "abc" give "2_abc", the key requestDate reads. The list is then reread
			// from the provider.
			if(state == 1){
				long time = System.currentTimeMillis();
				try {
					SharedPreferencesUtil.setVideoLastUpdate(getActivity(), type+"_"+column, time);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new LoadContentTask(false).executeOnExecutor(Executors.newCachedThreadPool(), new Boolean[] { });
			}else{
				
				// Any other state undoes the page step from onLoadMore, ends the refresh, and
				// shows the retry panel if nothing is listed.
				if(mCurrentPage > 1){
					mCurrentPage --;
					mListView.getRefreshableView().loadMoreError();
				}
				mListView.onRefreshComplete();
		    	mListView.getRefreshableView().getAdapter().notifyDataSetChanged();
			    
				if(mItemList.isEmpty())
		        	reset_layout.setVisibility(View.VISIBLE);
		        }
			}
		};
	
	
	private void requestVideoDate(){
		
		// Without a network only a toast is added; the request is still sent and its result comes
		// back through listener.
		if(!Util.isNetworkAvailable() && getActivity() != null){
			showToast(getActivity().getResources().getString(R.string.no_intenet));
		}
		
		VRProxy.getDefault(getActivity()).requestGame(listener,columnId, column,mCurrentPage, NUM_PER_PAGE, 0,0,0);
	}
	
	private void requestDate(){
		
		// This key must match the one written in listener on success.
		long times = SharedPreferencesUtil.getVideoLastUpdate(getActivity(),type+"_"+column);
		
		// Only an expired timestamp starts a refresh; otherwise the rows loaded from the provider
		// stay as they are.
		if(Util.autoReloadExpired(times)){
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mListView.setRefreshing(true);
				}
			}, 100);
		}
	}
	
	/**
	 * Both overloads share one Toast and swap only its view, so gravity and offset stay as set by
	 * whichever overload created it first.
	 */
	private void showToast(){
		if(getActivity() != null){
			View view = getActivity().getLayoutInflater().inflate(R.layout.toast_loader_last, null);
			if (toast == null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 300);
				toast.setView(view);
			} else {
				toast.setView(view);
			}
			toast.show();
		}
	}
	
	private void showToast(String str) {
		if(getActivity() != null){
			View view = getActivity().getLayoutInflater().inflate(R.layout.toast_play_error,
					null);
			final TextView toast_tv = (TextView)view.findViewById(R.id.toast_tv);
			toast_tv.setText(str);
			if (toast == null) {
				toast = new Toast(getActivity());
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(view);
			} else {
				toast.setView(view);
			}
			toast.show();
		}
	}
	
	/**
	 * Reads every row for this type and column into mLoaded in the background; onPostExecute swaps
	 * it into mItemList on the main thread. The String[] result is always null and unused.
	 */
	private class LoadContentTask extends AsyncTask<Boolean, Integer, String[]>{
		private boolean flag;
		private final ArrayList<ContentItem> mLoaded = new ArrayList<ContentItem>();
		public LoadContentTask(boolean flag) {
			this.flag = flag;
		}
		@Override
		protected String[] doInBackground(Boolean... params) {
			Cursor mCursor = null;			
			if(getActivity() != null){			
				try {
					
					// Type and column are passed as bound arguments rather than written into the
					// clause.
					mCursor = getActivity().getContentResolver().query(ItemsProvider.CONTENT_ITEM_URI, null, "type = ? AND column = ?",
			                new String[] { String.valueOf(type), String.valueOf(column) }, null);
					
					if(mCursor != null && mCursor.moveToFirst()){
						do {
							ContentItem model = new ContentItem();
							model.toItemModel(mCursor);
							mLoaded.add(model);
						}while(mCursor.moveToNext());
					}
				} catch (Exception e) {
					// A read error is logged, and mLoaded keeps whatever rows were read before it.
					VRLog.e("read video sort database error!",e);
				}finally{
					if(mCursor != null)
						mCursor.close();
				}
			}
			return null;
		}
		
		@Override
        protected void onPostExecute(String[] str) {
            super.onPostExecute(str);
            // The old size is kept before the list is replaced so the load-more check can compare.
            // For example, 18 rows before and 36 after completes the load-more, while 18 and 18
            // hides the footer and shows the end-of-list toast.
            mOldCount = mItemList.size();
            mItemList.clear();
            mItemList.addAll(mLoaded);
            mAdapter.setData(mItemList);
            mAdapter.notifyDataSetChanged();
            mListView.getRefreshableView().getAdapter().notifyDataSetChanged();
		        mListView.onRefreshComplete();
	        if(mListView.getRefreshableView().isLoadingData()){
	        	if(mItemList.size() > mOldCount){
	        		mListView.getRefreshableView().loadMoreComplate();
	        	}else{
	        		mListView.getRefreshableView().loadMoreHide();
	            	showToast();
	        	}
	        }else{
	        	mListView.getRefreshableView().loadMoreComplate();
	        }
	        
	        if(getActivity() != null){
		        // flag true comes from first loads and may start a network refresh; flag false
		        // follows a network success, so an empty list then shows the retry panel.
		        if(flag)
		        	requestDate();
		        else{
		        	if(mItemList.isEmpty())
		        		reset_layout.setVisibility(View.VISIBLE);
		        }
	         }
        }
	}
	
}
