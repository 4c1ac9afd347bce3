/*
 * Lays out its children as a flowing set of tags: each goes to the right of the previous one and
 * wraps to a new row when it would pass the available width. onMeasure sizes every child at its
 * natural size and walks the same placement to find the total height. onLayout repeats that walk
 * with the measured sizes to place them, so the two walks must stay in step.
 */
package com.beltero.manager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.beltero.manager.R;

/**
 * word wrap layout
 *
 */
public class WordWrapView extends ViewGroup {

	private final int PADDING_HOR = 10;

	private final int PADDING_VERTICAL = 0;

	private final int SIDE_MARGIN = 10;

	private final int TEXT_MARGIN = 10;

	private Boolean isBorder = true;

    @SuppressLint("NewApi")
	public WordWrapView(Context context) {
		super(context);
	}

    @SuppressLint("NewApi")
    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


	public void setBorder(boolean border){
		isBorder = border;
	}

	@SuppressLint("DrawAllocation")
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int x = SIDE_MARGIN;
		int y = 0;
		int row = 1;
		int autualWidth = r - l;

		for (int index = 0; index < childCount; index++) {
			View nChild = this.getChildAt(index);
			if(isBorder){
				nChild.setBackgroundResource(R.drawable.detail_table_backgroud);
			}
			
			int nWidth = nChild.getMeasuredWidth();
			int nHeight = nChild.getMeasuredHeight();

			x += nWidth + TEXT_MARGIN;
			// A child that does not fit starts the next row at the side margin.
			if (x > autualWidth) {
				x = nWidth + SIDE_MARGIN;
				row++;
			}

			// Each row's bottom is row times (child height + TEXT_MARGIN), using the current
			// child's height: with 40 px children, row 1 spans 10 to 50 and row 2 spans 60 to 100.
			y = row * (nHeight + TEXT_MARGIN);

			// The first child's right edge stays TEXT_MARGIN short of x: width 100 gives x 120 and
			// bounds 10 to 110.
			if (index == 0) {
				nChild.layout(x - nWidth - TEXT_MARGIN, y - nHeight, x
						- TEXT_MARGIN, y);
			} else {
				nChild.layout(x - nWidth, y - nHeight, x, y);
			}

		}
	}

	/**
	 * 指定该组件显示在屏幕上占多大的位置
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int nChildCount = 0;
		int nWidth = 0;
		int nHeight = 0;
		int autualWidth = 0;
		
		int x = SIDE_MARGIN;
		int y = 0;
		int row = 1;

		int sideWdith = MeasureSpec.getSize(widthMeasureSpec);
		nChildCount = this.getChildCount();

		// The wrapping limit and the reported width both leave SIDE_MARGIN off each side of the
		// given size.
		autualWidth = sideWdith - SIDE_MARGIN * 2;

		for (int index = 0; index < nChildCount; index++) {
			//x,y坐标点
			View nChild = this.getChildAt(index);

		    nChild.setPadding(PADDING_HOR, 0, PADDING_HOR, 0);
			// A 0 spec is UNSPECIFIED, so each child reports its natural size, ignoring this
			// view's width.
			nChild.measure(0, 0);
			
			nWidth = nChild.getMeasuredWidth();
			nHeight = nChild.getMeasuredHeight();

			x += nWidth + TEXT_MARGIN;
			if (x > autualWidth) {
				x = nWidth + SIDE_MARGIN;
				row++;
			}
			y = row * (nHeight + TEXT_MARGIN);
		}
		// Height is the rows' heights, each plus TEXT_MARGIN, or 0 with no children.
		this.setMeasuredDimension(autualWidth, y);

	}

}
