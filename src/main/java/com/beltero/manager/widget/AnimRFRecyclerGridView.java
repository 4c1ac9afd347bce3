/*
 * Extends RecyclerView so that the caller's adapter is wrapped in WrapAdapter, which adds footer
 * rows after the data items and passes on the inner adapter's change notifications with shifted
 * positions. An AdapterDataObserver on the wrapper switches between this list and an optional
 * empty view whenever item counts change. That observer is registered in setAdapter, and
 * registered again or released as the view attaches to and detaches from its window. When
 * scrolling stops at the end of the list, onScrollStateChanged calls LoadDataListener.onLoadMore
 * and sets isLoadingData until the caller reports back through loadMoreComplate, loadMoreError or
 * loadMoreHide, which also pick what the footer shows. run, posted from init, gives footers the
 * full row width once the layout manager is known.
 */
package com.beltero.manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sch.rfview.AnimRFGridLayoutManager;
import com.sch.rfview.AnimRFLinearLayoutManager;
import com.sch.rfview.AnimRFStaggeredGridLayoutManager;
import com.sch.rfview.AnimView;
import com.sch.rfview.DividerGridItemDecoration;
import com.sch.rfview.DividerItemDecoration;
import com.sch.rfview.OverScrollListener;
import com.beltero.manager.R;

import java.util.ArrayList;

/**
 * 自定义Recyclerview：
 *              1)封装了WrapAdapter，在列表底部添加FootView
 *              2)滚动到底部时通过LoadDataListener回调加载更多
 *              3)数据为空时显示空视图
 */
public class AnimRFRecyclerGridView extends RecyclerView implements Runnable {
	private Context mContext;

	private int dp1;

	/**
	 * Holds the WrapAdapter installed by setAdapter, not the caller's adapter; isEmpty, the grid
	 * span lookup and loadMoreComplate all cast to it or call through it.
	 */
	private Adapter mAdapter;

	/**
	 * The same list object is handed to WrapAdapter, so clearing and refilling it in addFootView
	 * changes what an existing wrapper reads. setAdapter builds a default footer only when this
	 * list is empty, so calling addFootView before setAdapter keeps that default from being made.
	 */
	private ArrayList<View> mFootViews = new ArrayList<View>();

	private AnimView rfAnimView;

	private int headerImageHeight = -1;
	private int headerImageMaxHeight = -1;
	private int headerImageScaleHeight = -1;

	private float scaleRatio = 1.5f;
	private float headerImageMinAlpha = 0.5f;
	private long durationMillis = 1000;
	private boolean isTouching = false;
	private RelativeLayout.LayoutParams params;
	/**
	 * Guards onScrollStateChanged so that one onLoadMore at a time is started by scrolling; it is
	 * cleared by loadMoreComplate, loadMoreError, loadMoreHide and refreshComplate.
	 */
	private boolean isLoadingData = false;
	private int progressColor = Color.WHITE;
	int bgColor = Color.WHITE;
	/**
	 * While false, reaching the end no longer starts a load; loadMoreError and loadMoreHide clear
	 * it, and refreshStart, loadMoreComplate and loadMore set it again.
	 */
	boolean hasNext = true;

	// 空视图，当有数据为空时展示
	private View mEmptyView;

	private LoadDataListener mLoadDataListener;

	public interface LoadDataListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * OverScroll监听，空实现
	 */
	private OverScrollListener mOverScrollListener = new OverScrollListener() {

		@Override
		public void overScrollBy(int deltaY) {
		}
	};

	public void setEmptyView(View emptyView) {
		this.mEmptyView = emptyView;
	}

	public AnimRFRecyclerGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AnimRFRecyclerGridView(Context context) {
		this(context, null);
	}

	public AnimRFRecyclerGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * When lazy, which is the default, setAdapter leaves visibility alone and the empty view first
	 * changes on an adapter notification; eager mode runs updateEmptyStatus at once.
	 */
	private boolean mLazy = true;
	/**
	 * Set in setAdapter and onAttachedToWindow, so onDetachedFromWindow unregisters the observer at
	 * most once per registration.
	 */
	private boolean mObserverAttached = false;

	public void setLazy(boolean lazy) {
		mLazy = lazy;
	}

	public void setEager(boolean eager) {
		mLazy = !eager;
	}

	public boolean isLazy() {
		return mLazy;
	}

	public boolean isEager() {
		return !mLazy;
	}

	/**
	 * Shows exactly one of this list and mEmptyView; with no empty view set, an empty list just
	 * becomes GONE and nothing takes its place.
	 */
	private void updateEmptyStatus(boolean empty) {
		if (empty) {
			this.setVisibility(View.GONE);
			if (mEmptyView != null) {
				mEmptyView.setVisibility(View.VISIBLE);
			}
		} else {
			this.setVisibility(View.VISIBLE);
			if (mEmptyView != null) {
				mEmptyView.setVisibility(View.GONE);
			}
		}
	}

	public boolean isEmpty() {
		Adapter adapter = getAdapter();
		// 判断是否为空时需要去除Adapter中HeaderView和FootView的数量
		int num = 0;
		if (mAdapter instanceof WrapAdapter) {
			num = ((WrapAdapter) mAdapter).getHeadersCount()
					+ ((WrapAdapter) mAdapter).getFootersCount();
		}
		// An adapter whose count is no larger than its header plus footer rows counts as empty;
		// for example, zero data items and the one default footer give 1 <= 1, so the list is
		// empty.
		return adapter == null ? true : adapter.getItemCount() <= num;
	}

	/**
	 * Checks emptiness again after each change kind it overrides; moves are not overridden, as
	 * they leave the count unchanged.
	 */
	private AdapterDataObserver mObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			updateEmptyStatus(isEmpty());
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			super.onItemRangeChanged(positionStart, itemCount);
			updateEmptyStatus(isEmpty());
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			updateEmptyStatus(isEmpty());
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			super.onItemRangeRemoved(positionStart, itemCount);
			updateEmptyStatus(isEmpty());
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// 恢复对Adapter数据变化的监听
		final Adapter adapter = getAdapter();
		// The flag stops a repeated attach, or an attach after setAdapter has already registered,
		// from registering the same observer twice, which Android's Observable rejects with an
		// IllegalStateException.
		if (adapter != null && !mObserverAttached) {
			adapter.registerAdapterDataObserver(mObserver);
			mObserverAttached = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// 解除对Adapter数据变化的监听
		final Adapter adapter = getAdapter();
		// Unregistering an observer that is not registered also throws, so the flag limits this to
		// the registered state.
		if (adapter != null && mObserverAttached) {
			adapter.unregisterAdapterDataObserver(mObserver);
			mObserverAttached = false;
		}
	}

	private void init(Context context) {
		mContext = context;
		dp1 = AnimView.dip2px(context, 1);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The Runnable runs after the current message, by which time a layout manager set just
		// after construction is in place to receive the span lookup and over-scroll listener.
		post(this);
	}

	public void addHeaderView(View view) {
	}

	/**
	 * Keeps at most one footer: the list is cleared first, and WrapAdapter only ever uses
	 * mFootViews.get(0).
	 */
	public void addFootView(View footView) {
		this.mFootViews.clear();
		this.mFootViews.add(footView);
		if (mAdapter != null && !(mAdapter instanceof WrapAdapter)) {
			mAdapter = new WrapAdapter(null, mFootViews, mAdapter);
		}
	}

	public void setScaleRatio(float scaleRatio) {
		this.scaleRatio = scaleRatio;
	}

	public void setHeaderImageMinAlpha(float headerImageMinAlpha) {
		this.headerImageMinAlpha = headerImageMinAlpha;
	}

	public void setHeaderImageDurationMillis(long durationMillis) {
		this.durationMillis = durationMillis;
	}

	public void setColor(int progressColor, int bgColor) {
		this.progressColor = progressColor;
		this.bgColor = bgColor;

	}

	public void setLoadDataListener(LoadDataListener loadDataListener) {
		mLoadDataListener = loadDataListener;
	}

	public void refreshStart() {
			Log.d("error", "load Start!!!!");
			hasNext = true;
	}

	/**
	 * Stops further automatic loads and switches the footer to its R.id.ll_to_loaidng child, if
	 * the footer has one; loadMore can start a load again by hand.
	 */
	public void loadMoreError() { // 加载更多错误显示
		Log.d("error", "load Error!!!!");
		isLoadingData = false;
		hasNext = false;
		showToLoading();
	}
	public void loadMoreHide(){ // 隐藏所有状态，没有更多
		Log.d("error", "load hide!!!!");
		isLoadingData = false;
		hasNext = false;
		hideLoading();
	}

	/**
	 * The footer at index 0 shows R.id.ll_to_loaidng and R.id.ll_loading; the default footer has
	 * neither, and a missing one is skipped.
	 */
	private void setFootChild(int id, int visibility) {
		if (this.mFootViews != null && this.mFootViews.size() > 0) {
			View child = this.mFootViews.get(0).findViewById(id);
			if (child != null) {
				child.setVisibility(visibility);
			}
		}
	}

	public void showLoading(){
		setFootChild(R.id.ll_to_loaidng, View.GONE);
		setFootChild(R.id.ll_loading, View.VISIBLE);
	}

	public void showToLoading(){
		setFootChild(R.id.ll_to_loaidng, View.VISIBLE);
		setFootChild(R.id.ll_loading, View.GONE);
	}

	public void hideLoading(){
		setFootChild(R.id.ll_to_loaidng, View.GONE);
		setFootChild(R.id.ll_loading, View.GONE);
	}

	/**
	 * Allows loading again and rebinds every row through the wrapper so new data and the footer
	 * are redrawn; setAdapter must have run first, as mAdapter is used here.
	 */
	public void loadMoreComplate() {
		Log.d("error", "load complete!!!!");
		isLoadingData = false;
		hasNext = true;
		mAdapter.notifyDataSetChanged();
	}

	public boolean isLoadingData() {
		return isLoadingData;
	}

	public void refreshComplate() {
		Log.d("error", "refresh complete!!!!");
		isLoadingData = false;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Builds the default footer, a centred small ProgressBar next to a loading text, only when
		// no footer came from addFootView.
		if (mFootViews.isEmpty()) {
			LinearLayout footerLayout = new LinearLayout(mContext);
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mFootViews.add(footerLayout);
			footerLayout.addView(new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleSmall));
			TextView text = new TextView(mContext);
			text.setText("正在加载...");
			footerLayout.addView(text);
		}
		// A null header list makes the wrapper use its empty list, so the header count is zero.
		WrapAdapter wrapAdapter = new WrapAdapter(null, mFootViews, adapter);
		super.setAdapter(wrapAdapter);
		mAdapter = wrapAdapter;
		// Registered here straight away instead of in onAttachedToWindow; setting
		// mObserverAttached keeps the attach step from registering it a second time.
		wrapAdapter.registerAdapterDataObserver(mObserver);
		mObserverAttached = true;
		if (isEager()) {
			updateEmptyStatus(isEmpty());
		}
	}

	@Override
	public void setLayoutManager(LayoutManager layout) {
		super.setLayoutManager(layout);
		// Each call adds one more decoration; an AnimRFLinearLayoutManager gets a
		// DividerItemDecoration with its own orientation, and every other manager gets the grid
		// divider.
		if (layout instanceof AnimRFLinearLayoutManager) {
			super.addItemDecoration(new DividerItemDecoration(mContext,
					((AnimRFLinearLayoutManager) layout).getOrientation(), true));
		} else {
			super.addItemDecoration(new DividerGridItemDecoration(mContext,
					true));
		}
	}

	@Override
	public void run() {
		LayoutManager manager = getLayoutManager();
		// Only the AnimRF layout managers are handled here; any other manager receives neither the
		// over-scroll listener nor a span lookup.
		if (manager instanceof AnimRFLinearLayoutManager)
			((AnimRFLinearLayoutManager) manager)
					.setOverScrollListener(mOverScrollListener);
		else if (manager instanceof AnimRFGridLayoutManager) {
			layoutGridAttach((AnimRFGridLayoutManager) manager);

		} else if (manager instanceof AnimRFStaggeredGridLayoutManager) {
			layoutStaggeredGridHeadAttach((AnimRFStaggeredGridLayoutManager) manager);
		}
	}

	/**
	 * 瀑布流HeadView所占宽度
	 * 
	 * @param manager
	 */
	private void layoutStaggeredGridHeadAttach(
			AnimRFStaggeredGridLayoutManager manager) {
		manager.setOverScrollListener(mOverScrollListener);
		// Headers sit at the start of the list, so the walk ends at the first position that is not
		// a header.
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			if (((WrapAdapter) mAdapter).isHeader(i)) {
				View view = getChildAt(i);
				StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
						.getLayoutParams();
				params.setFullSpan(true);
				view.requestLayout();
			} else
				break;
		}
	}

	/**
	 * 瀑布流FootView所占宽度
	 * 
	 * @param view
	 */
	private void layoutStaggeredGridFootAttach(View view) {
		StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
				.getLayoutParams();
		params.setFullSpan(true);
	}

	/**
	 * 计算GridView总占宽比列
	 * 
	 * @param manager
	 */
	private void layoutGridAttach(final AnimRFGridLayoutManager manager) {
		manager.setOverScrollListener(mOverScrollListener);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Header and footer rows fill the whole row; for example, with a span count of 3
				// and 10 data items plus one footer, position 10 returns 3 and positions 0 to 9
				// return 1.
				boolean isSingleItem = ((WrapAdapter) mAdapter)
						.isHeader(position)
						|| ((WrapAdapter) mAdapter).isFooter(position);
				return isSingleItem ? manager.getSpanCount() : 1;
			}
		});
		// The new lookup only changes items that are laid out again, hence the layout request.
		this.requestLayout();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		// The end check runs only once scrolling has come to rest and a listener is set, so a
		// fling that passes the end starts at most one load.
		if (state == RecyclerView.SCROLL_STATE_IDLE && mLoadDataListener!=null) {
			if(!isLoadingData){
			LayoutManager mLayoutManager = getLayoutManager();
			
			// childCount counts attached child views, while itemCount counts every adapter row,
			// the footer included.
			int childCount = mLayoutManager.getChildCount();
			int itemCount = mLayoutManager.getItemCount();
			int lastVisibleItem=0;
			int firstVisibleItem=0;
			if(mLayoutManager instanceof AnimRFGridLayoutManager){
				lastVisibleItem = ((AnimRFGridLayoutManager)mLayoutManager).findLastVisibleItemPosition();
				firstVisibleItem =  ((AnimRFGridLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
			}else if(mLayoutManager instanceof StaggeredGridLayoutManager){
				StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager)mLayoutManager;
				// A staggered grid reports one position per span; the largest last position and
				// the smallest first position stand for the whole list.
				lastVisibleItem = findMax(staggered.findLastVisibleItemPositions(null));
				firstVisibleItem = findMin(staggered.findFirstVisibleItemPositions(null));
			}else{
				// A manager that is neither an AnimRFGridLayoutManager nor a
				// StaggeredGridLayoutManager must be an AnimRFLinearLayoutManager, since it is
				// cast to one here.
				lastVisibleItem = ((AnimRFLinearLayoutManager)mLayoutManager).findLastVisibleItemPosition();
				firstVisibleItem =  ((AnimRFLinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
			}
			// itemCount includes the footer, so a load starts once the footer row is visible; for
			// example, with 10 data items and one footer the last visible position must reach 10.
			// firstVisibleItem > 0 means the first row has scrolled off, so a short list that fits
			// on screen never loads more this way.
			if ((childCount > 0) && (lastVisibleItem >= itemCount - 1) && firstVisibleItem>0 && hasNext) {
				isLoadingData = true;
				showLoading();
				mLoadDataListener.onLoadMore();
			}
		}
		}
	}
	/**
	 * Starts a load without the isLoadingData and hasNext checks used on scroll; a listener must
	 * already be set.
	 */
	public void loadMore(){
		showLoading();
		isLoadingData = true;
		hasNext = true;
		mLoadDataListener.onLoadMore();
	}

	/**
	 * Expects a non-empty array with one entry per span; the first entry seeds the running
	 * maximum.
	 */
	private int findMax(int[] lastPositions) {
		int max = lastPositions[0];
		for (int value : lastPositions) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	private int findMin(int[] firstPositions) {
		int min = firstPositions[0];
		for (int value : firstPositions) {
			if (value < min) {
				min = value;
			}
		}
		return min;
	}

	/**
	 * Rows are laid out as headers, then inner adapter items, then footers; view type -1 marks a
	 * header and -2 a footer, so the inner adapter must not use those two types.
	 */
	private class WrapAdapter extends Adapter<RecyclerView.ViewHolder> {

		/**
		 * Stands in for a null header or footer list so that the counts read as zero and no null
		 * checks are needed.
		 */
		final ArrayList<View> EMPTY_INFO_LIST = new ArrayList<View>();
		private ArrayList<View> mHeaderViews;
		private int headerPosition = 0;
		private ArrayList<View> mFootViews;
		private Adapter mAdapter;

		public WrapAdapter(ArrayList<View> mHeaderViews,
				ArrayList<View> mFootViews, Adapter adapter) {
			this.mAdapter = adapter;
			if (adapter != null) {
				// Changes reported by the inner adapter are passed on, shifted by the header count.
				adapter.registerAdapterDataObserver(new AdapterDataObserver() {
					@Override
					public void onChanged() {
						WrapAdapter.this.notifyDataSetChanged();
					}

					@Override
					public void onItemRangeChanged(int positionStart, int itemCount) {
						WrapAdapter.this.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
					}

					@Override
					public void onItemRangeInserted(int positionStart, int itemCount) {
						WrapAdapter.this.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
					}

					@Override
					public void onItemRangeRemoved(int positionStart, int itemCount) {
						WrapAdapter.this.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
					}

					@Override
					public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
						// A move is passed on as a full data change, so no header offset has to be
						// applied.
						WrapAdapter.this.notifyDataSetChanged();
					}
				});
			}
			if (mHeaderViews == null) {
				this.mHeaderViews = EMPTY_INFO_LIST;
			} else {
				this.mHeaderViews = mHeaderViews;
			}
			if (mFootViews == null) {
				this.mFootViews = EMPTY_INFO_LIST;
			} else {
				this.mFootViews = mFootViews;
			}
		}

		public boolean isHeader(int position) {
			return false;
		}

		/**
		 * Footers are the last getFootersCount positions; for example, with 10 data items and one
		 * footer only position 10 is a footer.
		 */
		public boolean isFooter(int position) {
			return position < getItemCount()
					&& position >= getItemCount() - mFootViews.size();
		}

		public int getHeadersCount() {
			return mHeaderViews.size();
		}

		public int getFootersCount() {
			return mFootViews.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) { // 这里创建，知道要创建的view是哪一个
			RecyclerView.ViewHolder holder;
			if (viewType == -1) { // headerView
				holder = new HeaderViewHolder(mHeaderViews.get(headerPosition++));
			} else if (viewType == -2) { // footView
				// Staggered-grid layout params with full span make a staggered grid lay the footer
				// across every column.
				StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setFullSpan(true);
				// Every footer holder wraps the same view, mFootViews.get(0), so the list shows
				// only one footer row.
				mFootViews.get(0).setLayoutParams(params);
				holder = new HeaderViewHolder(mFootViews.get(0));
			} else {
				holder = mAdapter.onCreateViewHolder(parent, viewType);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

			int numHeaders = getHeadersCount();
			// Header and footer rows fall outside the inner range and are left as built, without
			// binding.
			if (i >= numHeaders) {
				final int adjPosition = i - numHeaders;
				if (mAdapter != null) {
					int adapterCount = mAdapter.getItemCount();
					if (adjPosition < adapterCount) {
						// The do-nothing click listener is set before the inner adapter binds, so
						// any listener the inner adapter sets in onBindViewHolder takes its place.
						holder.itemView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						});
						mAdapter.onBindViewHolder(holder, adjPosition);
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			if (mAdapter != null) {
				return getHeadersCount() + getFootersCount()
						+ mAdapter.getItemCount();
			} else {
				return getHeadersCount() + getFootersCount();
			}

		}

		@Override
		public int getItemViewType(int position) {
			int numHeaders = getHeadersCount();
			if (position < numHeaders) {
				return -1;
			}
			int adjPosition = position - numHeaders;
			if (mAdapter != null) {
				int adapterCount = mAdapter.getItemCount();
				if (adjPosition < adapterCount) {
					return mAdapter.getItemViewType(adjPosition);
				}
			}
			return -2;
		}

		@Override
		public long getItemId(int position) {
			// Only data rows take their ids from the inner adapter; header and footer rows report
			// NO_ID.
			int numHeaders = getHeadersCount();
			if (mAdapter != null && position >= numHeaders) {
				int adjPosition = position - numHeaders;
				int adapterCount = mAdapter.getItemCount();
				if (adjPosition < adapterCount) {
					return mAdapter.getItemId(adjPosition);
				}
			}
			return RecyclerView.NO_ID;
		}

		private class HeaderViewHolder extends RecyclerView.ViewHolder {
			public HeaderViewHolder(View itemView) {
				super(itemView);
			}
		}
	}

	@Override
	// 记录手指是否按在列表上
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			break;
		}
		// The event always goes on to RecyclerView, so scrolling and flings work as usual;
		// isTouching only records whether a finger is down.
		return super.onTouchEvent(e);
	}
}
