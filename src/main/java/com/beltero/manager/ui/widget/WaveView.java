/*
 * Draws a download-style button whose look depends on an integer mode. Some modes draw an outlined
 * or filled rounded rectangle with a centred label from string resources. Any mode outside those
 * lists draws a translucent wave that fills the view from the bottom up to the progress
 * percentage, under an outline and a percentage label. Once the view is attached, a WaveRunnable
 * reposts itself every 10 ms: each tick sets the wave line from progress and height, advances the
 * wave phase, rebuilds the path and invalidates, so onDraw only paints the latest path. Only
 * progress survives state saving.
 */
package com.beltero.manager.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.util.AppUtils;

/**
 * 进度条的动画
 */
public class WaveView extends View {

    /**
     * Applied after setColor in initPaint, because setColor also sets alpha; 127 of 255 makes the
     * wave about half transparent.
     */
    private static final int waveAlpha = 127;
    private int fillColor;
    private final int waveColor;
    private Path wavePath;
    private Paint wavePaint;
    private WaveRunnable waveRunnable;
    /**
     * Y of the wave's resting line: WaveRunnable writes it on each tick and buildWavePath reads
     * it.
     */
    private int waveOffset;
    private int progress;
    private static final int zeroValue = 0;
    private int textSize;
    private static final int defaultTextSize = 11;
    /**
     * Chooses the onDraw branch: -1, 2, 5, 7 and 8 draw an outline with text, 3 and 1, 4, 6 draw a
     * filled box, and any other value draws the progress wave.
     */
    private int mode;
    private static final int noMode = -1;
    private final int stepSize;
    private final int cornerRadius;
    private final float halfValue;
    /**
     * Phase of the cosine along x; getWaveOffset steps it by waveSpeed so the wave appears to
     * move.
     */
    private float wavePhase;
    private float waveSpeed;
    private Context context;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
        this.context = context;
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.wavePath = new Path();
        this.wavePaint = new Paint();
        this.waveColor = getResources().getColor(R.color.btn_wave);
        this.mode = noMode;
        this.stepSize = 10;
        this.cornerRadius = 2;
        this.halfValue = 0.5F;
        this.wavePhase = 0.5F;
        this.waveSpeed = 0.15F;
        this.context = context;

        // Attributes are read by position: 0 is the fill colour (default waveColor), 1 the
        // progress, 2 the text size in sp, and 3 the mode.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0);
        this.fillColor = a.getColor(0, this.waveColor);
        this.progress = a.getInt(1, zeroValue);
        this.textSize = a.getInt(2, defaultTextSize);
        this.mode = a.getInt(3, noMode);
        a.recycle();

        setProgress(this.progress);

        // Needs fillColor, so it runs after the attributes are read.
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mode == 3) {
            Paint bgPainter = new Paint();
            bgPainter.setAntiAlias(true);
            bgPainter.setColor(-5592406);
            bgPainter.setStyle(Style.FILL);
            RectF rectF = new RectF();
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, AppUtils.dpToPx(context, cornerRadius), AppUtils.dpToPx(context, cornerRadius), bgPainter);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(AppUtils.spToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Align.CENTER);
            FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            // Centres the text vertically. With height 40, top -10 and bottom 3, the text is 13
            // tall and baseY = 40 - 13.5 - 3 = 23.5, so the glyphs span 13.5 to 26.5 with 13.5 px
            // free on each side. Each branch uses this formula.
            float baseY = getHeight() - (getHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
            canvas.drawText(context.getResources().getString(R.string.waveview_expect), getWidth() / 2, baseY,
                    paint);
        } else if (mode == noMode || mode == 2 || mode == 5 || mode == 7 || mode == 8) {
            // 空心
            Paint bgPainter = new Paint();
            bgPainter.setAntiAlias(true);
            bgPainter.setColor(waveColor);
            bgPainter.setStyle(Style.STROKE);
            // The 1.1 dp stroke straddles its path, so insetting the rectangle by half of it, 0.55
            // dp, keeps the whole outline inside the view.
            bgPainter.setStrokeWidth(AppUtils.dpToPx(context, 1.1F));
            RectF rectF = new RectF();
            rectF.set(AppUtils.dpToPx(context, 0.55F), AppUtils.dpToPx(context, 0.55F),
                    getWidth() - AppUtils.dpToPx(context, 0.55F), getHeight() - AppUtils.dpToPx(context, 0.55F));
            canvas.drawRoundRect(rectF, AppUtils.dpToPx(context, cornerRadius), AppUtils.dpToPx(context, cornerRadius), bgPainter);
            // 文字
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(waveColor);
            paint.setTextSize(AppUtils.spToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Align.CENTER);
            FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float baseY = getHeight() - (getHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
            if (mode == 2) {
                // 继续
                canvas.drawText(context.getResources().getString(R.string.waveview_resume), getWidth() / 2,
                        baseY, paint);
            } else if (mode == 5) {
                // 等待
                canvas.drawText(context.getResources().getString(R.string.waveview_wait), getWidth() / 2,
                        baseY, paint);
            } else if (mode == 7) {
                // 缓存
                canvas.drawText(context.getResources().getString(R.string.waveview_cache), getWidth() / 2,
                        baseY, paint);
            } else if (mode == 8) {
                // 已缓存
                canvas.drawText(context.getResources().getString(R.string.waveview_cached), getWidth() / 2,
                        baseY, paint);
            } else {
                // 下载
                canvas.drawText(context.getResources().getString(R.string.waveview_download), getWidth() / 2,
                        baseY, paint);
            }
        } else if (mode == 1 || mode == 4 || mode == 6) {
            // 打开 播放 安装
            Paint bgPainter = new Paint();
            bgPainter.setAntiAlias(true);
            bgPainter.setColor(waveColor);
            bgPainter.setStyle(Style.FILL);
            RectF rectF = new RectF();
            rectF.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rectF, AppUtils.dpToPx(context, cornerRadius), AppUtils.dpToPx(context, cornerRadius), bgPainter);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setTextSize(AppUtils.spToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Align.CENTER);
            FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float baseY = getHeight() - (getHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;

            // Mode 4 is the only value left in this branch and shows the install label.
            if (mode == 1) {
                canvas.drawText(context.getResources().getString(R.string.waveview_open), getWidth() / 2,
                        baseY, paint);
            } else if (mode == 6) {
                canvas.drawText(context.getResources().getString(R.string.waveview_play), getWidth() / 2,
                        baseY, paint);
            } else {
                canvas.drawText(context.getResources().getString(R.string.waveview_install), getWidth() / 2,
                        baseY, paint);
            }
        } else {
            // 进度条
            canvas.drawPath(this.wavePath, this.wavePaint);

            // 空心框
            Paint bgPainter = new Paint();
            // The outline and percentage are drawn after the translucent wave so the fill never
            // covers them.
            bgPainter.setAntiAlias(true);
            bgPainter.setColor(waveColor);
            bgPainter.setStyle(Style.STROKE);
            bgPainter.setStrokeWidth(AppUtils.dpToPx(context, 1.1F));
            RectF rectF = new RectF();
            rectF.set(AppUtils.dpToPx(context, 0.55F), AppUtils.dpToPx(context, 0.55F),
                    getWidth() - AppUtils.dpToPx(context, 0.55F), getHeight() - AppUtils.dpToPx(context, 0.55F));
            canvas.drawRoundRect(rectF, AppUtils.dpToPx(context, cornerRadius), AppUtils.dpToPx(context, cornerRadius), bgPainter);

            // 文字
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(waveColor);
            paint.setTextSize(AppUtils.spToPx(context, textSize));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Align.CENTER);
            // 计算文字高度
            FontMetrics fontMetrics = paint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            float baseY = getHeight() - (getHeight() - fontTotalHeight) / 2 - fontMetrics.bottom;
            // Any mode not listed above, including 0, lands here; progress 42 shows as "42%".
            canvas.drawText(progress + "%", getWidth() / 2, baseY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureDimension(widthMeasureSpec, true);
        int measureHeight = measureDimension(heightMeasureSpec, false);
        // 按照实际计算高度和宽度
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * EXACTLY returns the offered size. Otherwise the result is the suggested minimum plus the
     * padding on that axis. Under AT_MOST, width is raised to the offered size while height is
     * capped by it. Example: AT_MOST 300, minimum 0, padding 10 per side gives width max(20, 300)
     * = 300 and height min(20, 300) = 20.
     */
    private int measureDimension(int measureSpec, boolean mesureData) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // 计算padding
        int wPadding = getPaddingLeft() + getPaddingRight();
        int hPadding = getPaddingTop() + getPaddingBottom();

        if (mode != MeasureSpec.EXACTLY) {
            // 设置了背景图，以背景图的大小为准
            if (mesureData) {
                result = getSuggestedMinimumWidth() + wPadding;
            } else {
                result = getSuggestedMinimumHeight() + hPadding;
            }

            if (mode == MeasureSpec.AT_MOST) {
                if (mesureData) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        } else {
            result = size;
        }

        return result;
    }

    private void initPaint() {
        this.wavePaint.setColor(this.fillColor);
        this.wavePaint.setAlpha(waveAlpha);
        this.wavePaint.setStyle(Style.FILL);
        this.wavePaint.setAntiAlias(true);
    }

    /**
     * Rebuilds the fill shape inside a frame inset by 1 dp. The path goes up the left edge from
     * (left, bottom − radius), along a cosine line at waveOffset ± 2 px, down the right edge, then
     * round the two bottom corners of radius cornerRadius dp. The last arc ends at the start
     * point, so the shape closes; the top corners stay square.
     */
    private void buildWavePath() {
        int strokeWidth = AppUtils.dpToPx(context, 1.0F);
        Rect frame = new Rect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        this.wavePath.reset();
        // This call advances wavePhase; waveOffset itself was already set by WaveRunnable.
        getWaveOffset();
        int offset = this.waveOffset;
        int radius = AppUtils.dpToPx(context, cornerRadius);

        this.wavePath.moveTo(frame.left, frame.bottom - radius);

        float step;
        int startX;
        // Adds one point every 5 px (0.5 × 10) with a 2 px cosine swing. If the inset is 2 and the
        // width is 100, the frame's right edge is 98. The last loop point is then at x = 97 (step =
        // 9.5), and the loop stops at step = 10.
        for (step = zeroValue;; step += halfValue) {
            startX = strokeWidth;
            if (startX + step * stepSize > frame.right) {
                break;
            }
            this.wavePath.lineTo(startX + step * stepSize, offset +
                    (float)(2.0D * Math.cos(this.wavePhase + step)));
        }
        // Closes the top edge exactly at the frame's right side, using the step value that ended the
        // loop.
        this.wavePath.lineTo(frame.right, offset +
                (float)(2.0D * Math.cos(step + this.wavePhase)));
        this.wavePath.lineTo(frame.right, frame.bottom - radius);

        // Bottom-right corner; on screen, angles run clockwise, so 0° to 90° goes from the right
        // edge to the bottom edge.
        RectF rect = new RectF(frame.right - radius * 2, frame.bottom - radius * 2, frame.right, frame.bottom);
        wavePath.arcTo(rect, 0, 90);
        wavePath.lineTo(frame.left + radius, frame.bottom);
        rect = new RectF(frame.left, frame.bottom - radius * 2, frame.left + radius * 2, frame.bottom);
        wavePath.arcTo(rect, 90, 90);
    }

    /**
     * Values above 100 become 100; all others are kept. Nothing is invalidated here: while the
     * view is attached, the next WaveRunnable tick redraws within about 10 ms.
     */
    public void setProgress(int progress) {
        this.progress = (progress > 100 ? 100 : progress);
    }

    public int getProgress() {
        return this.progress;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach gets a fresh runnable, which keeps reposting itself.
        this.waveRunnable = new WaveRunnable();
        post(this.waveRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop; otherwise queued ticks would keep rebuilding the path and invalidating a
        // detached view.
        removeCallbacks(this.waveRunnable);
    }

    /**
     * Adds 0.15 per call until the phase passes 2π, then subtracts 2π on that call instead, so 6.3
     * becomes about 0.017. Cosine is unchanged by a 2π shift, so the wave keeps its shape while
     * the value stays bounded.
     */
    private void getWaveOffset() {
        if (this.wavePhase > 2 * Math.PI){
            this.wavePhase -= (float) (2 * Math.PI);
        }else{
            this.wavePhase += this.waveSpeed;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only progress is saved; mode and phase are not.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.progress = this.progress;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel) {
        // The cast expects the SavedState built in onSaveInstanceState; progress goes back through
        // the 100 cap.
        SavedState savedState = (SavedState) parcel;
        super.onRestoreInstanceState(savedState.getSuperState());
        setProgress(savedState.progress);
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Stores only a changed mode; re-setting progress keeps its value, and the redraw comes from
     * WaveRunnable's next invalidate.
     */
    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            setProgress(getProgress());
        }
    }

    /**
     * writeToParcel writes the super state and then one int, and the Parcel constructor reads them
     * in that order; the two must match.
     */
    static class SavedState extends View.BaseSavedState {
        int progress;
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
            this.progress = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.progress);
        }
    }

    // 不断刷新视图
    private class WaveRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (WaveView.this) {
                // Height 40 at 25% gives (int)(40 * 0.75) = 30, so the fill covers the bottom 10
                // px; 0% puts the line at the bottom and 100% at the top. This runs in every mode,
                // though only the wave branch draws the path.
                WaveView.this.waveOffset = (int) (WaveView.this.getHeight() * (1 - WaveView.this.progress / 100.0F));
                WaveView.this.buildWavePath();
                WaveView.this.invalidate();
                // Reposts every 10 ms until onDetachedFromWindow removes it.
                WaveView.this.postDelayed(this, 10L);
            }
        }
    }
}
