/*
 * Horizontal tab strip. setDataResource inflates a layout holding a RadioGroup, an indicator and a
 * bottom line, fills the group with one equal-width RadioButton per title and makes that layout
 * the scroll view's only child. scrollRanges keeps each tab's left offset and is shared by the
 * indicator slide and the scroll position. When a button is checked, TabClickListener slides the
 * indicator from the last offset to the new one, recolours the labels, notifies the
 * OnTabChangeListener and scrolls the strip. The widths of the indicator and the line are set
 * once, on the first global layout after each bind.
 */
package com.beltero.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.beltero.manager.R;
import com.beltero.manager.core.utils.Util;

import java.util.ArrayList;

public class UnionScrollHorizontalScrollView extends HorizontalScrollView {

	private boolean mbule;
	private OnTabChangeListener mOnTabChangeListener; // 切换标签页的监听器
	private ArrayList<String> tabContents;
	/**
	 * Start x of the next indicator slide; updated after every change.
	 */
	private float mCurrentCheckedRadioLeft; // 当前选中标签距离左边的距离
	/**
	 * Left offset of each tab, equal to index times tab width.
	 */
	private ArrayList<Integer> scrollRanges;
	private ArrayList<RadioButton> tabtabRadioButtons;

	public UnionScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	public UnionScrollHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public UnionScrollHorizontalScrollView(Context context) {
		super(context);
		initData();
	}

	/**
	 * Returns the live list, which each bind clears and refills.
	 */
	public ArrayList<RadioButton> getTabRadioButtons(){
		return tabtabRadioButtons;
	}

	/**
	 * 初始化Data
	 */
	private void initData() {
		tabContents = new ArrayList<String>();
		scrollRanges = new ArrayList<Integer>();
		tabtabRadioButtons = new ArrayList<RadioButton>();
	}

	private View indictorView;
	/**
	 * Keeps the layout listener to one run per bind; setDataResource resets it.
	 */
	private boolean isMesure = false;
	private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

	public void setDataResource(Activity context, ArrayList<String> data, boolean bule, int titleCount) {
		mbule = bule;
		setDataResource(context, data, titleCount);
	}

	/**
	 * 绑定数据。
	 *
	 * @param data
	 *            数据源
	 */
	public void setDataResource(final Activity context,
			ArrayList<String> data, final int titleCount) {
		// Null or empty data clears the strip but leaves the lists and the layout listener from
		// the last bind.
		if(data==null || data.size()==0){
			removeAllViews();
			return;
		}
		final int screenWidth = Util.getScreenSize(context)[0];
		tabContents.clear();
		tabContents.addAll(data);
		tabtabRadioButtons.clear();
		// A 1080px screen with titleCount 4 gives a tab width of 270 and offsets 0, 270, 540 and
		// so on; a titleCount of 0 throws ArithmeticException here.
		initScroolRange(tabContents.size(), screenWidth / titleCount);
		View contentLayout = LayoutInflater.from(context).inflate(
				R.layout.tab_content, null);
		RadioGroup mRadioGroup = (RadioGroup) contentLayout
				.findViewById(R.id.radioGroup);
		indictorView = contentLayout.findViewById(R.id.indictorView);
		final View line = contentLayout.findViewById(R.id.bottomLine);
		mRadioGroup.setOnCheckedChangeListener(new TabClickListener());
		for (int i = 0; i < tabContents.size(); i++) {
			RadioButton tabRadioButton = createTabRadioButton(context,
					screenWidth / titleCount, i);

			// 把一个标签的名称设置进去
			if (i == 0) {
				// The first tab starts out checked and blue.
				tabRadioButton.setChecked(true);
				tabRadioButton.setTextColor(getResources().getColor(
						R.color.blue));
			} else {
				tabRadioButton.setTextColor(getResources().getColor(R.color.column_text_corlor));
			}
			tabRadioButton.setText(data.get(i));
			tabRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			mRadioGroup.addView(tabRadioButton);
			tabtabRadioButtons.add(tabRadioButton);
		}
		// Gives 0 here because the first tab is the checked one.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		removeAllViews();
		addView(contentLayout);
		isMesure = false;
		
		// Removes the previous bind's listener so only one listener sizes the views.
		if (mLayoutListener != null) {
			getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
		}
		mLayoutListener =
		        new ViewTreeObserver.OnGlobalLayoutListener() {  
		  
		            @SuppressWarnings("deprecation")
					@Override  
		            public void onGlobalLayout() { 
		            	if(!isMesure){
		            		isMesure = true;
		            		indictorView.getLayoutParams().width = screenWidth / titleCount; 
		            		// With fewer tabs than titleCount, the line spans the screen;
		            		// otherwise it reaches the end of the last tab, so 6 tabs of 270 give
		            		// 1350+270=1620.
		            		if(scrollRanges.size()<titleCount){
		            			line.getLayoutParams().width = screenWidth;
		            		}else{
		            			line.getLayoutParams().width = scrollRanges.get(scrollRanges.size()-1) + screenWidth / titleCount;
		            		}
		            	}
		            }

		        };
		getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	/**
	 * 初始化scroolRange
	 *
	 * @param count
	 * @param tab_txt_width
	 */
	private void initScroolRange(int count, int tab_txt_width) {
		scrollRanges.clear();
		for (int i = 0; i < count; i++) {
			scrollRanges.add(i * tab_txt_width);
		}
	}

	/**
	 * 获得当前选中标签距离左边的距离
	 *
	 * @return
	 */
	private float getCurrentCheckedRadioLeft() {
		// Linear scan; returns 0 when no button is checked.
		for (int i = 0; i < tabtabRadioButtons.size(); i++) {
			RadioButton mRadioButton = tabtabRadioButtons.get(i);
			if (mRadioButton.isChecked()) {
				return scrollRanges.get(i);
				 
			}
		}
		return 0;
	}

	/**
	 * 创建并初始化一个RadioButton
	 *
	 * @param context
	 *            上下文
	 * @param width
	 *            RadioButton的宽度
	 * @param id
	 *            RadioButton组件的标示
	 * @return 返回RadioButton实例
	 */
	private RadioButton createTabRadioButton(Context context, int width, int id) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;
		RadioButton tabRadioButton = new RadioButton(context);
		tabRadioButton.setLayoutParams(params);
		tabRadioButton.setGravity(Gravity.CENTER);
		// The id equals the index, so the checked id maps straight to a position in the lists.
		tabRadioButton.setId(id);
		// 设置按钮没有图标
		tabRadioButton.setButtonDrawable(android.R.color.transparent);;
		return tabRadioButton;
	}

	/**
	 * 设置Tab标签变化的监听器
	 *
	 * @param listener
	 *            标签改变监听器
	 */
	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.mOnTabChangeListener = listener;
	}

	/**
	 * 选择不同标签的事件监听器
	 */
	private class TabClickListener implements RadioGroup.OnCheckedChangeListener {

		/**
		 * 当选中的标签发生改变的时候才会执行此回调方法
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// A TranslateAnimation does not move the view's layout position, so fillAfter holds
			// the indicator at its new offset after the 100ms slide.
			AnimationSet animationSet = new AnimationSet(true);
			for (int i = 0; i < tabtabRadioButtons.size(); i++) {
				if (tabtabRadioButtons.get(i).getId() == checkedId) {
					// Slides from the last offset to the chosen tab's offset; going from tab 0 to
					// tab 3 at width 270 moves it from 0 to 810.
					TranslateAnimation translateAnimation = new TranslateAnimation(
							mCurrentCheckedRadioLeft, scrollRanges.get(i), 0F,
							0F);
					animationSet.addAnimation(translateAnimation);
					animationSet.setFillBefore(false);
					animationSet.setFillAfter(true);
					animationSet.setDuration(100);
					indictorView.startAnimation(animationSet);
					tabtabRadioButtons.get(i).setTextColor(
							getResources().getColor(R.color.blue));
					if (mOnTabChangeListener != null) {
						mOnTabChangeListener.onTabChange( i);
					}
				} else {
					tabtabRadioButtons.get(i).setTextColor(
							getResources().getColor(R.color.column_text_corlor));
				}
			}
			// The new tab's offset becomes the start of the next slide.
			mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
			if (scrollRanges.size() > 2) {
				// Scrolls so the checked tab's left edge sits two tabs from the strip's left; tab
				// 4 at width 270 gives 1080-540=540. HorizontalScrollView clamps negative targets,
				// as for tabs 0 and 1, to 0.
				int dis = (int) mCurrentCheckedRadioLeft - scrollRanges.get(2);
				smoothScrollTo(dis, 0);
			}
		}
	}

	/**
	 * 标签切换的监听器。当选中某个Tab标签时触发该监听器
	 */
	public interface OnTabChangeListener {
		/**
		 * 当选中某个Tab标签时触发。
		 *
		 * @param index
		 *            当前选中的Tab页索引
		 */
		public void onTabChange(int index);
	}
}
