/*
 * Draws a row of clickable tab labels from a list of Tab items, with a sliding cursor under the
 * selected one. setParams must supply the activity and list before the first measure, because the
 * first onMeasure builds the tabs once from the screen width, sizes the cursor and selects tab 0.
 * A click or a call to changeTabCursor recolours the labels, slides the cursor from the old tab's
 * offset to the new one and records the new index. Clicks then report the index and Tab to the
 * registered listener.
 */
package com.beltero.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltero.manager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础tab类
 * 
 */
public class Tabs extends LinearLayout {
	/**
	 * 一屏最多显示的标签数
	 */
	private static final int MAX_TABS_NUM = 4;

	/**
	 * Each Tabs instance holds its own list, and initView replaces it.
	 */
	private List<LinearLayout> tabsList = null;

	/**
	 * Both are set only by setParams and first read by initView, so they must be set before this
	 * view is first measured.
	 */
	private Activity mActivity;
	private List<Tab> lists;
	private LinearLayout tabsLinerLayout;
	private ImageView cursor;

	/**
	 * Full display width in pixels rather than this view's measured width; tab and cursor widths
	 * are fractions of it.
	 */
	private int layoutWidth;

	// 当前选中tab 的index
	private int currentIndex = 0;

	/**
	 * Cleared at the end of initView, so later measure passes don't add the tabs again.
	 */
	private boolean isFirstIn = true;

	/**
	 * constructor
	 * 
	 * @param context
	 *            context
	 */
	public Tabs(Context context) {
		this(context, null);
	}

	/**
	 * constructor
	 *
	 * @param context
	 *            context
	 * @param attrs
	 *            AttributeSet
	 */
	public Tabs(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflates layout_tab into this view and keeps its tab row and cursor; later code checks
		// both for null.
		LinearLayout tabLinerLayout = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.layout_tab, this, true);
		tabsLinerLayout = (LinearLayout) tabLinerLayout
				.findViewById(R.id.tabLayoutTabs);
		cursor = (ImageView) tabLinerLayout.findViewById(R.id.cursor);

	}

	public Tabs(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public void setParams(Activity mActivity, List<Tab> lists) {
		this.mActivity = mActivity;
		this.lists = lists;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec); // 得到父容器为它行的模式

		// 初始化
		if(isFirstIn){
			initView();
		}
	}

	int i = 0;

	@SuppressWarnings("deprecation")
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		layoutWidth = dm.widthPixels;

		Log.i("ScrollTabs", "ScrollTabs getMeasuredWidth" + layoutWidth);

		tabsList = new ArrayList<LinearLayout>();
		// Tabs are built in list order, so list position, tab index and click index all match.
		for (int i = 0; i < lists.size(); i++) {
			addNewTab(lists.get(i));
		}

		 if(cursor != null){
			 // Example: on a 1080 px display with 3 tabs the cursor is 360 px wide; with 6 tabs
			 // getTabs caps at 4, giving 270 px. An empty list makes getTabs 0, and this division
			 // throws.
			 cursor.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth/getTabs(), cursor.getLayoutParams().height));
		 }

		 if (isFirstIn) {
			 changeTabCursor(0);
			 isFirstIn = false;
		 }
	}

	public void addNewTab(Tab tc) {
		LinearLayout tabView = getNewTab(tc);
		if(tabsLinerLayout != null){
			tabsLinerLayout.addView(tabView);
		}
		tabsList.add(tabView);

	}

	public LinearLayout getNewTab(Tab tc) {
		LinearLayout tabLinerLayout = (LinearLayout) LayoutInflater.from(
				getContext()).inflate(R.layout.item_tab, null);
		if (tabLinerLayout != null) {
			// 设置tab触发监听事件
			int index = tabsList.size();
			tabLinerLayout.setOnClickListener(new TabOnClickListener(index, tc));

			// 标签名称
			TextView txDate = (TextView) tabLinerLayout.findViewById(R.id.tvTabContent);
			if (txDate != null) {
				txDate.setText(tc.getName());
		
			}
		}
		return tabLinerLayout;
	}

	public void changeTabCursor(int targetIndex) {
		if (tabsList == null) {
			// Not measured yet: a restored pager selects its page before initView builds the tabs.
			return;
		}
		int currentPostion = this.getMoveStep(currentIndex);
		int targetPostion = this.getMoveStep(targetIndex);

		for (int i = 0; i < tabsList.size(); i++) {
			LinearLayout tabView = tabsList.get(i);
			if (tabView != null) {
				// Assumes the label TextView is the first child of each item_tab view.
				TextView txDate = (TextView) tabView.getChildAt(0);
				txDate.setWidth(getTabWidth());
				if (i == targetIndex) {
					txDate.setTextColor(getResources().getColor(R.color.indicator_text_color_press));
					txDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
				} else {
					txDate.setTextColor(getResources().getColor(R.color.indicator_text_color_normal2));
					txDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp13));
				}
			}
		}

		// Offsets are tab width times index, e.g. 0 to 720 px when moving from tab 0 to tab 2 at
		// 360 px per tab. Fill-after keeps the cursor there, which matches where the next
		// animation starts, from currentIndex.
		Animation animation = new TranslateAnimation(currentPostion,
				targetPostion, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		if(cursor != null){
			cursor.startAnimation(animation);
		}
		currentIndex = targetIndex;

	}

	/**
	 * get the move step
	 * 
	 * @param targetIndex
	 *            targetIndex
	 * @return step
	 */
	private int getMoveStep(int targetIndex) {
		int step = 0;
		if (targetIndex != 0) {
			step = getTabWidth() * targetIndex;
		}
		return step;
	}

	/**
	 * get tab width
	 * 
	 * @return width
	 */
	private int getTabWidth() {
		return layoutWidth / getTabs();
	}

	private int getTabs() {
		return tabsList.size() <= MAX_TABS_NUM ? tabsList.size() : MAX_TABS_NUM;
	}

	public class TabOnClickListener implements OnClickListener {
		private int index;
		private Tab tc;

		public TabOnClickListener(int index, Tab tc) {
			this.index = index;
			this.tc = tc;
		}

		@Override
		public void onClick(View v) {
			 // The cursor moves first, so the listener sees currentIndex already set to the
			 // clicked tab.
			 changeTabCursor(index);
			 if (onItemClickListener != null) {
				 onItemClickListener.onItemClick(index,tc);
			 }
		}
	}

	// item click listener
	private OnItemClickListener onItemClickListener;
	public interface OnItemClickListener {

		public void onItemClick(int index,Tab tc);

	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}
}
