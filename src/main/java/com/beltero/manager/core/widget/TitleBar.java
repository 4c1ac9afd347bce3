/*
 * Title bar that inflates a fixed layout into itself and passes clicks on its back, title, left,
 * right and right-image controls to one replaceable listener. Every constructor ends in the
 * three-argument one, which calls init to set default layout params, inflate the children and wire
 * their click handlers. The later setters change the text, images, visibility, backgrounds and
 * height of those inflated children, so they rely on init having found each view id. Without a
 * custom listener, SimpleTitleBarListener makes the back button trigger the hosting activity's
 * back action and ignores the other clicks.
 */
package com.beltero.manager.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.utils.DisplayUtil;

public class TitleBar extends RelativeLayout {

    /**
     * Computed once when the class loads, so it stays the same for the life of the process.
     */
    private static final int HEIGHT_TITLE = DisplayUtil.convertDIP2PX(48);    //  标题栏高度
    /**
     * Used only when init must create layout params; setTitleBarHeight changes the params, not
     * this field.
     */
    private int height = HEIGHT_TITLE;
    /**
     * Starts as SimpleTitleBarListener so back works with no setup; setListener may set null,
     * which every click handler checks for.
     */
    private TitleBarListener listener = new SimpleTitleBarListener();

    RelativeLayout layoutTitleBar;
    TextView tvTitle;
    ImageView btnBack;
    Button btnRight;
    Button btnLeft;
    ImageButton btnRightImg;
    ViewStub viewStubDownload;
    View viewTitleBlackBar;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Params are normally still null while the constructor runs, so a full-width set with the
        // default height is made; a parent that adds this view with its own params replaces them.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        this.setLayoutParams(layoutParams);
        // attachToRoot true puts the layout's views under this RelativeLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);

        // Each id must exist in layout_titlebar with the cast type, or the listener wiring below
        // fails on a null view.
        btnBack = (ImageView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnRightImg = (ImageButton) findViewById(R.id.btn_right_img);
        btnRight = (Button) findViewById(R.id.btn_right);
        btnLeft = (Button) findViewById(R.id.btn_left);
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
        viewTitleBlackBar = findViewById(R.id.view_title_black_bar);

        // Each handler reads the listener field at click time, so a later setListener affects
        // buttons that are already wired.
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });
        tvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v);
                }
            }
        });

        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnRightClick(v);
                }
            }
        });
        btnRightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnRightImgClick(v);
                }
            }
        });
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBtnLeftClick(v);
                }
            }
        });
    }

    /**
     * 设置Title透明
     */
    public void setTitleTransparentBackground() {
        // GONE removes the bar view from layout entirely; setTitleBarAlpha only fades it.
        viewTitleBlackBar.setVisibility(GONE);
    }

    /**
     * Takes View.setAlpha values, 0 for fully transparent up to 1 for opaque, and changes only
     * viewTitleBlackBar, not the text or buttons.
     */
    public void setTitleBarAlpha(float aplha) {//设置透明度
        viewTitleBlackBar.setAlpha(aplha);
    }

    public void setTitleBarBackground(int res) {
        // res must be a valid drawable id, or Resources throws NotFoundException.
        viewTitleBlackBar.setBackground(getResources().getDrawable(res));
    }

    public void setBarBackground(int res) {
        layoutTitleBar.setBackground(getResources().getDrawable(res));
    }

    public void addBarBackground(View v) {
        // Index 0 makes the view the first child, so it draws behind the bar's existing children.
        layoutTitleBar.addView(v, 0);
    }


    public void setBtnBackground(int res) {
        btnBack.setImageDrawable(getResources().getDrawable(res));
    }

    public void setBtnDownloadImgDisplay() {
    }

    public void setBtnRightImg(int id) {
        btnRightImg.setImageResource(id);
    }

    /**
     * Changes the current params in place, which init makes sure exist; the height field stays at
     * its default.
     */
    public void setTitleBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);
    }

    /**
     * removeView only detaches these views if they are direct children of this bar; the custom
     * view is added last, so it draws above the rest.
     */
    public void setCustomView(View view) {
        removeView(btnBack);
        removeView(tvTitle);
        this.addView(view);
    }


    /**
     * Skips setVisibility when the value is unchanged; takes VISIBLE, INVISIBLE or GONE.
     */
    public void setBtnLeftTextVisibility(int visibility) {
        if (btnLeft.getVisibility() != visibility) {
            btnLeft.setVisibility(visibility);
        }
    }

    /**
     * Hides the back arrow but leaves the left button's visibility as it was; use
     * setBtnLeftTextVisibility to show it.
     */
    public void setBtnLeftText(CharSequence charSequence) {
        btnLeft.setText(charSequence);
        btnBack.setVisibility(GONE);
    }

    /**
     * Undoes setBtnLeftText by hiding the left button and showing the back arrow again.
     */
    public void setCancelBtnLeft() {
        btnLeft.setVisibility(GONE);
        btnBack.setVisibility(VISIBLE);
    }

    public void setBtnRightImgVisibility(int visibility) {
        if (btnRightImg.getVisibility() != visibility) {
            btnRightImg.setVisibility(visibility);
        }
    }

    public View getBtnRightImg() {
        return btnRightImg;
    }

    /**
     * Unlike setBtnLeftText, setting the right text also forces the right button visible.
     */
    public void setBtnRightText(CharSequence charSequence) {
        btnRight.setText(charSequence);
        if (btnRight.getVisibility() != VISIBLE) {
            btnRight.setVisibility(VISIBLE);
        }
    }

    public void setBtnRightVisibility(int visibility) {
        if (btnRight.getVisibility() != visibility) {
            btnRight.setVisibility(visibility);
        }
    }

    public void setTitleTextSize(float size) {
        tvTitle.setTextSize(size);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleText(CharSequence charSequence) {
        tvTitle.setText(charSequence);
    }

    /**
     * The string is looked up first, so an unknown id throws Resources.NotFoundException.
     */
    public void setTitle(int resourceID) {
        tvTitle.setText(getResources().getString(resourceID));

    }

    /**
     * Null is allowed and turns all five click handlers into no-ops.
     */
    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }


    /**
     * One callback per clickable control, each given the view that was clicked.
     */
    public interface TitleBarListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onBtnRightClick(View v);
        void onBtnRightImgClick(View v);

        void onBtnLeftClick(View v);
    }

    /**
     * Only onBackClick does anything; the other four are empty, so a subclass can override just
     * the callbacks it needs.
     */
    public static class SimpleTitleBarListener implements TitleBarListener {

        @Override
        public void onBackClick(View v) {
            // The Activity check must come first because Activity is itself a ContextWrapper; only
            // one wrapper layer is unwrapped, and any other context does nothing.
            Context context = v.getContext();
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            } else if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    ((Activity) baseContext).onBackPressed();
                }
            }
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onBtnRightClick(View v) {

        }

        @Override
        public void onBtnRightImgClick(View v) {

        }

        @Override
        public void onBtnLeftClick(View v) {

        }
    }
}
