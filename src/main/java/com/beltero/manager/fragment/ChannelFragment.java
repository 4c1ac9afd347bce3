/*
 * Shows three channels, each tied to a site-tree type, and fills a pager with column fragments for
 * the selected channel from rows read through SiteTreeProvider. At start LoadTreeTask reads the
 * stored rows with flag true, shows them if there are any, and then requestTree asks VRProxy for
 * the panoramic and game site trees. When both answers arrive without failure, LoadTreeTask runs
 * again with flag false to reload and rebuild; a failed round shows the reset layout if nothing is
 * loaded. mTreeList and mColumnNameList, grouped by type, feed initFragment and the column tab
 * strip.
 */
package com.beltero.manager.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltero.manager.R;
import com.beltero.manager.activity.FileActivity;
import com.beltero.manager.adapter.TitleFragmentPagerAdapter;
import com.beltero.manager.db.SiteTreeProvider;
import com.beltero.manager.model.SiteTree;
import com.beltero.manager.service.RequestStateListener;
import com.beltero.manager.service.VRProxy;
import com.beltero.manager.util.VRLog;
import com.beltero.manager.widget.UnionScrollHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class ChannelFragment extends Fragment {
	
	private UnionScrollHorizontalScrollView mChannelView;

	private TitleFragmentPagerAdapter mAdapter;
	private UnionScrollHorizontalScrollView mColumnView;

	private ViewPager mPager;

	/**
	 * Channel titles, matched by index to mTypeList, so the tab at index i selects type
	 * mTypeList.get(i).
	 */
	private ArrayList<String> mTitleList = new ArrayList<String>() {
		{
			add("全景视频");
			add("火热直播");
			add("精品游戏");
		}
	};
	
	/**
	 * Site-tree type of each channel: initFragment gives type 2 one LiveFragment, type 6
	 * GameFragment columns and any other type VideoFragment columns.
	 */
	private ArrayList<Integer> mTypeList = new ArrayList<Integer>() {
		{
			add(1);
			add(2);
			add(6);
		}
	};

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private HashMap<String,ArrayList<SiteTree>> mFagmentMap = new HashMap<String,ArrayList<SiteTree>>();
	/**
	 * Rows grouped by SiteTree.type in cursor order, which is title ascending.
	 */
	private HashMap<Integer, ArrayList<SiteTree>> mTreeList = new HashMap<Integer, ArrayList<SiteTree>>();
	/**
	 * Column names per type, in the same order as mTreeList, so column tab i matches pager page i.
	 */
	private HashMap<Integer, ArrayList<String>> mColumnNameList = new HashMap<Integer, ArrayList<String>>();
	/**
	 * Flat copy of the last loaded rows, compared with each new load to decide whether to rebuild.
	 */
	private ArrayList<SiteTree> mList = new ArrayList<SiteTree>();
	private int mCurrentIndex = 0;
	/**
	 * count and error gather the two answers of the current round; mRequestState stays true while
	 * a round or its follow-up load is pending.
	 */
	private int count = 0;
	private boolean error = false;
	private boolean mRequestState = true;
	
	private LinearLayout content_layout;
	private RelativeLayout loading_layout;
	private RelativeLayout reset_layout;
	private AnimationDrawable loading_animation;
	private ImageButton reset_btn;
	private ImageButton title_file_manager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_fragment, container,
				false);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChannelFragment"); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChannelFragment");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View mParent = getView();
		mChannelView = (UnionScrollHorizontalScrollView) mParent
				.findViewById(R.id.channel_title);
		mColumnView = (UnionScrollHorizontalScrollView) mParent
				.findViewById(R.id.colum_title);

		mChannelView
				.setOnTabChangeListener(new UnionScrollHorizontalScrollView.OnTabChangeListener() {
					@Override
					public void onTabChange(int index) {
						mCurrentIndex = index;
						// A channel switch replaces the column tabs with the new type's names,
						// rebuilds the pages and starts a fresh request round.
						mColumnView.setDataResource(getActivity(),
								mColumnNameList.get(mTypeList.get(mCurrentIndex)), false, 5);
						initFragment();
						requestTree();
					}
				});
		mColumnView
		.setOnTabChangeListener(new UnionScrollHorizontalScrollView.OnTabChangeListener() {
			@Override
			public void onTabChange(int index) {
				mPager.setCurrentItem(index);
			}
		});

		mPager = (ViewPager) mParent.findViewById(R.id.show_viewpager);
		mPager.setOnPageChangeListener(pageListener);
		mAdapter = new TitleFragmentPagerAdapter(getFragmentManager());
		mPager.setAdapter(mAdapter);
		
		mChannelView.setDataResource(getActivity(), mTitleList, true, 3);
		
		content_layout = (LinearLayout) mParent.findViewById(R.id.content_layout);
		loading_layout	= (RelativeLayout) mParent.findViewById(R.id.loading_layout);
		reset_layout	= (RelativeLayout) mParent.findViewById(R.id.reset_layout);
		ImageView loading_img	= (ImageView) mParent.findViewById(R.id.loading_img);
		loading_animation = (AnimationDrawable) loading_img.getBackground();
		reset_btn		= (ImageButton) mParent.findViewById(R.id.reset_btn);
		title_file_manager = (ImageButton) mParent.findViewById(R.id.title_file_manager);
		
		reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				reset_layout.setVisibility(View.GONE);
				loading_layout.setVisibility(View.VISIBLE);
				if(! loading_animation.isRunning()) {
					loading_animation.start();
				}
				// A new round starts only when none is pending, so repeated taps do not overlap
				// rounds.
				if( ! mRequestState ) {
					requestTree();
				}
			}
		});
		
		title_file_manager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), FileActivity.class);
				startActivity(intent);
			}
		});
		// First load, from stored rows only; flag true makes it start the network round
		// afterwards.
		new LoadTreeTask(true).executeOnExecutor(Executors.newCachedThreadPool());
	}
	
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // 页面切换后调用
        // pageNo是新的页面位置
        @Override
        public void onPageSelected(int pageNo) {
            // Clicking the matching column tab keeps the strip in step with swipes; page and tab
            // indexes agree because both come from one type's list.
            mColumnView.getTabRadioButtons().get(pageNo).performClick();
            mPager.setCurrentItem(pageNo);
        }
        // 页面正在滚动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        // 页面滚动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

	/**
	 * Listener of the current round; requestTree replaces it, so RoundListener drops answers from
	 * earlier rounds.
	 */
	private RequestStateListener listener;

	/** One listener a round: answers to an earlier round reach an old listener and are ignored. */
	private class RoundListener extends RequestStateListener {
		
		@Override
		public void stateChanged(int state, int action) {
			if( this != listener ){
				return;
			}
			count++;
			// Any state other than 1 marks the whole round as failed.
			if( state != 1 ){
				error	= true;
			}
			
			// both site tree requests have answered
			if( count == 2 ){
				if( !error ){
					new LoadTreeTask(false).executeOnExecutor(Executors.newCachedThreadPool());
				} else {
					requestTreeError();
					mRequestState = false;
				}
			}
		}
	}
	
	private void requestTree(){
		count	= 0;
		error	= false;
		mRequestState = true;
		listener = new RoundListener();
		VRProxy.getDefault(getContext()).requestPanoramicSiteTree(listener);
		VRProxy.getDefault(getContext()).requestGameSiteTree(listener);
	}
	
	private class LoadTreeTask extends AsyncTask<Integer, Integer, String[]>{
		private Cursor mCursor = null;
		private boolean flag;
		
		public LoadTreeTask(boolean flag){
			this.flag = flag;
		}
		
		@Override
		protected String[] doInBackground(Integer... params) {
			if( getActivity() != null ){
				// Runs on the executor thread; the cursor is kept in a field and used and closed
				// in onPostExecute on the main thread.
				mCursor = getActivity().getContentResolver().query(SiteTreeProvider.CONTENT_URI, null, null, null, "title asc");
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			ArrayList<SiteTree> mTemporaryList = new ArrayList<SiteTree>();
			try{
				if( mCursor != null ){
					if(mCursor.moveToFirst()){
						do{
							SiteTree mItem = new SiteTree(mCursor);
							mTemporaryList.add(mItem);
						}while(mCursor.moveToNext());
					}
					boolean change = false;
					// An empty mList always counts as a change, so the first load rebuilds even
					// from an empty cursor; otherwise rows are compared pairwise, and one
					// differing row of equal count still forces a rebuild.
					if( mList.isEmpty() || mList.size() != mTemporaryList.size() ){
						change = true;
					} else {
						for( int i = 0; i < mList.size(); i ++ ){
							if(mList.get(i).compareTo(mTemporaryList.get(i)) != 0){
								change = true;
								break;
							}
						}
					}
					
					if( change ){
						VRLog.e("site tree change!");
						mTreeList.clear();
						mColumnNameList.clear();
						mList.clear();
						if(mCursor.moveToFirst()){
							do{
								SiteTree mItem = new SiteTree(mCursor);
								mList.add(mItem);
								if(mTreeList.containsKey(mItem.type)){
									mTreeList.get(mItem.type).add(mItem);
								} else {
									ArrayList<SiteTree> data = new ArrayList<SiteTree>();
									data.add(mItem);
									mTreeList.put(mItem.type, data);
								}
								if( mColumnNameList.containsKey(mItem.type) ){
									mColumnNameList.get(mItem.type).add(mItem.name);
								} else {
									ArrayList<String> data = new ArrayList<String>();
									data.add(mItem.name);
									mColumnNameList.put(mItem.type, data);
								}
							}while(mCursor.moveToNext());
						}
					} else {
						// unchanged tree: nothing to refresh
						mRequestState = false;
						// Returning inside try still runs finally, so the cursor is closed, but no
						// view is updated.
						return;
					}
				}
			}catch (Exception e){
				// An exception while reading rows is printed, and the method goes on with whatever
				// the maps now hold.
				e.printStackTrace();
			}finally{
				if(mCursor != null){
					mCursor.close();
				}
			}
			if( getActivity() != null ){
				// flag true keeps the spinner when nothing is stored and always goes on to
				// requestTree; flag false ends loading and shows either the content or the reset
				// layout.
				if( flag ){
					if( mTreeList == null || mTreeList.isEmpty() ){
						loading_layout.setVisibility(View.VISIBLE);
						if( ! loading_animation.isRunning() ){
							loading_animation.start();
						}
						
					} else {
						// Only the first channel refreshes its column tabs here; other channels
						// set them when their tab is selected.
						if( mCurrentIndex == 0 ){
							mColumnView.setDataResource(getActivity(), mColumnNameList.get(mTypeList.get(mCurrentIndex)), false, 5);
						}
						initFragment();
						content_layout.setVisibility(View.VISIBLE);
					}
					requestTree();
				} else {
					if( loading_animation.isRunning() ){
						loading_animation.stop();
					}
					loading_layout.setVisibility(View.GONE);
					 if( mTreeList == null || mTreeList.isEmpty() ) {
					    reset_layout.setVisibility(View.VISIBLE);
					} else {
						if( mCurrentIndex == 0 ){
							mColumnView.setDataResource(getActivity(), mColumnNameList.get(mTypeList.get(mCurrentIndex)), false, 5);
						}
						initFragment();
						content_layout.setVisibility(View.VISIBLE);
					}
					// The round is over, so the reset button may start another.
					mRequestState = false;
				}
			}
		}
	}
	
	
	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		// Null when no row of this type was loaded.
		ArrayList<SiteTree> list = mTreeList.get(mTypeList.get(mCurrentIndex));
		fragments.clear();
		// The live channel ignores the site tree: it always gets one LiveFragment and hides the
		// column strip.
		if (mTypeList.get(mCurrentIndex) == 2) {
			Fragment tablefragment = LiveFragment.newInstance();
            fragments.add(tablefragment);
            mColumnView.setVisibility(View.GONE);
		} else {
			// With no rows for this type the method returns before the adapter or pager is
			// touched.
			if (list == null || list.isEmpty()) {
				return;
			}
			for (int i = 0; i < list.size(); i++) {
				Fragment tablefragment;
				if( mTypeList.get(mCurrentIndex) == 6 ){
					tablefragment = GameFragment.newInstance(list.get(i).column, list.get(i).columnid, list.get(i).contentType, list.get(i).type, i); 
				} else {
					tablefragment = VideoFragment.newInstance(list.get(i).column, list.get(i).columnid, list.get(i).contentType, list.get(i).type, i);	
				}
				mColumnView.setVisibility(View.VISIBLE);
	            fragments.add(tablefragment);
			}
		}
		mAdapter.setFragment(fragments);
		mAdapter.notifyDataSetChanged();
        if (mTypeList.get(mCurrentIndex) != 2){
			// Keeps every column page alive offscreen, so 4 columns give a limit of 4; skipped for
			// the live channel, whose list may be null.
			mPager.setOffscreenPageLimit(list.size());
		}
		mPager.setCurrentItem(0);
	}
	
	private void requestTreeError(){
		loading_layout.setVisibility(View.GONE);
		if( loading_animation.isRunning() ){
			loading_animation.stop();
		}
		// A failed round keeps already loaded content; the reset layout appears only when nothing
		// is loaded.
		if( mTreeList == null || mTreeList.isEmpty() ){
			reset_layout.setVisibility(View.VISIBLE);
		}
	}
}
