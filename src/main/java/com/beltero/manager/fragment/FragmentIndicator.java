/*
 * A bottom tab bar with three tabs, each an icon and a label, that highlights the selected tab and
 * reports taps to an OnIndicateListener. The context, view arrays and current index are static.
 * The static setIndicator(int) therefore repaints whichever instance was constructed last and
 * needs no reference to it. onClick only reports the tapped index: highlighting happens in
 * setIndicator, and only setIndicator changes mCurIndicator.
 */
package com.beltero.manager.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.R;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener {
	private static Context mContext;
	private static RelativeLayout[] mIndicators = new RelativeLayout[3];
	private static ImageView[] mImageViews = new ImageView[3];
	private static TextView[] mTextViews = new TextView[3];
	
	private static int mCurIndicator;
	/**
	 * -1 means no tab is selected, so right after construction a tap on any tab is reported.
	 */
	private int mDefaultIndicator = -1;
	
	/**
	 * Indexed by tab position 0 to 2, in step with the view arrays; ICON_PRESS marks the selected
	 * tab.
	 */
	private static final int[] ICON_NORMAL = new int[]{R.drawable.home_normal, R.drawable.channel_normal, R.drawable.user_normal};
	private static final int[] ICON_PRESS = new int[]{R.drawable.home_press, R.drawable.channel_press, R.drawable.user_press};
	
	private OnIndicateListener mOnIndicateListener;

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mCurIndicator = mDefaultIndicator;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.main_tab_bottom, null);
		
		mIndicators = new RelativeLayout[3];
		mIndicators[0] = (RelativeLayout) v.findViewById(R.id.bottom_layout_0);
		mIndicators[0].setOnClickListener(this);
		mIndicators[1] = (RelativeLayout) v.findViewById(R.id.bottom_layout_1);
		mIndicators[1].setOnClickListener(this);
		mIndicators[2] = (RelativeLayout) v.findViewById(R.id.bottom_layout_2);
		mIndicators[2].setOnClickListener(this);
		
		mImageViews = new ImageView[3];
		mImageViews[0] = (ImageView) v.findViewById(R.id.bottom_img_0);
		mImageViews[1] = (ImageView) v.findViewById(R.id.bottom_img_1);
		mImageViews[2] = (ImageView) v.findViewById(R.id.bottom_img_2);
		
		mTextViews = new TextView[3];
		mTextViews[0] = (TextView) v.findViewById(R.id.bottom_text_0);
		mTextViews[1] = (TextView) v.findViewById(R.id.bottom_text_1);
		mTextViews[2] = (TextView) v.findViewById(R.id.bottom_text_2);
		
		// The inflated layout becomes the only child and fills this bar.
		addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Resets only the previous tab and highlights the new one. For example, lastIndicator 0 and
	 * which 2 restore tab 0's normal icon and colour, paint tab 2 pressed and leave tab 1 alone.
	 * With lastIndicator -1 nothing is reset, and a which outside 0 to 2 highlights nothing.
	 */
	private static void setIndicator(int lastIndicator, int which) {
		for (int i = 0; i < 3; i++) {
			if (i == lastIndicator && i != which) {
				mImageViews[i].setImageResource(ICON_NORMAL[i]);
				mTextViews[i].setTextColor(mContext.getResources().getColor(R.color.indicator_text_color_normal));
			} else {
				if (i == which) {
					mImageViews[i].setImageResource(ICON_PRESS[i]);
					mTextViews[i].setTextColor(mContext.getResources().getColor(R.color.indicator_text_color_press));
				}
			}
		}
	}
	
	/**
	 * The new index is saved after repainting so that the next call resets it.
	 */
	public static void setIndicator(int which) {
		setIndicator(mCurIndicator, which);
		mCurIndicator = which;
	}

	public void setOnIndicateListener(OnIndicateListener listener) {
		this.mOnIndicateListener = listener;
	}

	public interface OnIndicateListener {
		void onIndicate(int which);
	}

	@Override
	public void onClick(View v) {
		// A tap on the tab that is already current is ignored, so the listener fires only when the
		// selection would change.
		if(mOnIndicateListener != null) {
			switch (v.getId()) {
			case R.id.bottom_layout_0:
				if(mCurIndicator != 0)
					mOnIndicateListener.onIndicate(0);
				break;
			case R.id.bottom_layout_1:
				if(mCurIndicator != 1)
					mOnIndicateListener.onIndicate(1);
				break;
			case R.id.bottom_layout_2:
				if(mCurIndicator != 2)
					mOnIndicateListener.onIndicate(2);
				break;

			default:
				break;
			}
		}
	}
}
