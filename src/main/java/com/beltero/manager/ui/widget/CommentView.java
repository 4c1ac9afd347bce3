/*
 * A custom View that reads colour, mode, text size and text mode from the WaveView styleable
 * attributes. When textMode holds 0xFFFFFFFF, which is also its default when the attribute is
 * absent, onDraw fills the view with a rounded rectangle in the btn_wave colour. It then draws the
 * waveview_commentview string centred on it in bold white.
 */
package com.beltero.manager.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.util.AppUtils;

public class CommentView extends View {

	private int waveColor;
	private int waveMode;
	private int textSize;
	private int textMode;
	private Path path;
	private Paint paint;
	private Context context;

	private final int fixedValue = 127;
	/**
	 * Field initializers run after the View super constructor, so getResources is already
	 * available here.
	 */
	private final int color = getResources().getColor(R.color.btn_wave);
	private final int defaultMode = 0;
	private final int defaultTextSize = 11;
	private final int defaultTextColor = 0xFFFFFFFF;
	private int padding = 0;
	private final int cornerRadius = 10;
	private final int strokeWidth  = 2;
	private final float startRatio = 0.5f;
	private final float maxRatio = 5.0f; 	
	private float scaleX = 0.5f;
	private float scaleY = 0.15f;

	public CommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		path  = new Path();	
		paint = new Paint();
		this.context = context;

		TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0);

		// The attributes are read by position, so indices 0 to 3 must follow the attribute order
		// declared in R.styleable.WaveView.
		waveColor = ta.getColor(0, color);
		waveMode  = ta.getInt(1, defaultMode);
		textSize  = ta.getInt(2, defaultTextSize);
		// 0xFFFFFFFF is -1 as an int, so an unset attribute and an explicit -1 both make onDraw
		// paint the label.
		textMode  = ta.getInt(3, defaultTextColor) ;
		ta.recycle();
	}
	
	public CommentView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.waveViewStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (textMode == 0xFFFFFFFF) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            RectF rectf = new RectF();
            rectf.set(0, 0, getWidth(), getHeight());
            // Both corner radii are converted from 2dp on every draw, so the rounding looks the
            // same on any screen density.
            canvas.drawRoundRect(rectf, AppUtils.dpToPx(context, 2.0f), AppUtils.dpToPx(context, 2.0f), paint);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(defaultTextColor);
            paint.setTextSize(AppUtils.spToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;
            // The baseline centres the font box vertically. With height 40, fm.top -12 and
            // fm.bottom 3, fontHeight is 15 and the baseline is 40 - 12.5 - 3 = 24.5.
            float textBaseY = getHeight() - (getHeight() - fontHeight)
                    / 2 - fm.bottom;
            canvas.drawText(context.getResources().getString(
                    R.string.waveview_commentview), getWidth() / 2, textBaseY, paint);
        }
	}

}
