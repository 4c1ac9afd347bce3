// Stand-in for the HighLight tip-overlay library (zhy.com.highlight.HighLight): lays a full-size
// overlay over the anchor view, with each tip layout placed next to its target by the position
// callback; a tap anywhere removes the overlay and calls the click callback.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {
    private final Context context;
    private View anchor;
    private boolean shadow = true;
    private OnClickCallback clickCallback;
    private final List<Object[]> tips = new ArrayList<>();

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight addHighLight(View target, int tipLayoutId, OnPosCallback onPosCallback) {
        tips.add(new Object[]{target, tipLayoutId, onPosCallback});
        return this;
    }

    public HighLight shadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public HighLight setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public void show() {
        ViewGroup host = anchor instanceof ViewGroup ? (ViewGroup) anchor
                : context instanceof Activity ? (ViewGroup) ((Activity) context).getWindow().getDecorView() : null;
        if (host == null) {
            return;
        }
        final ViewGroup parent = host;
        final FrameLayout overlay = new FrameLayout(context);
        if (shadow) {
            overlay.setBackgroundColor(0xCC000000);
        } else {
            overlay.setBackgroundColor(Color.TRANSPARENT);
        }
        Rect hostRect = new Rect();
        parent.getGlobalVisibleRect(hostRect);
        for (Object[] tip : tips) {
            View target = (View) tip[0];
            Rect r = new Rect();
            target.getGlobalVisibleRect(r);
            RectF rect = new RectF(r.left - hostRect.left, r.top - hostRect.top, r.right - hostRect.left, r.bottom - hostRect.top);
            View tipView = LayoutInflater.from(context).inflate((Integer) tip[1], overlay, false);
            MarginInfo info = new MarginInfo();
            OnPosCallback callback = (OnPosCallback) tip[2];
            if (callback != null) {
                callback.getPos(parent.getWidth() - rect.right, parent.getHeight() - rect.bottom, rect, info);
            } else {
                info.leftMargin = rect.left;
                info.topMargin = rect.bottom;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) info.leftMargin;
            lp.topMargin = (int) info.topMargin;
            lp.rightMargin = (int) info.rightMargin;
            lp.bottomMargin = (int) info.bottomMargin;
            lp.gravity = (info.rightMargin != 0 ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT)
                    | (info.bottomMargin != 0 ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
            overlay.addView(tipView, lp);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(overlay);
                if (clickCallback != null) {
                    clickCallback.onClick();
                }
            }
        });
        parent.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface OnClickCallback {
        void onClick();
    }

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }
}
