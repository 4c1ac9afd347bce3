// Stand-in for com.zhy:autolayout's AutoUtils (AutoLayout library, not served by a registry):
// scales pixel sizes given for the design screen (meta-data design_width / design_height of the
// application) to this screen. Without that meta-data sizes are kept as they are.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static float scaleX = 1f;
    private static float scaleY = 1f;
    private static boolean loaded;

    private static void load(Context context) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt("design_width") > 0 && info.metaData.getInt("design_height") > 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                scaleX = dm.widthPixels / (float) info.metaData.getInt("design_width");
                scaleY = dm.heightPixels / (float) info.metaData.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            loaded = false;
        }
    }

    private static int scale(int px, float factor) {
        return px > 0 ? Math.round(px * factor) : px;
    }

    /**
     * Scales the view's size, margins and padding from design pixels to screen pixels.
     */
    public static void autoSize(View view) {
        load(view.getContext());
        if (scaleX == 1f && scaleY == 1f) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scale(lp.width, scaleX);
            lp.height = scale(lp.height, scaleY);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scale(mlp.leftMargin, scaleX), scale(mlp.topMargin, scaleY),
                        scale(mlp.rightMargin, scaleX), scale(mlp.bottomMargin, scaleY));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(scale(view.getPaddingLeft(), scaleX), scale(view.getPaddingTop(), scaleY),
                scale(view.getPaddingRight(), scaleX), scale(view.getPaddingBottom(), scaleY));
    }

    /**
     * A height in design pixels as screen pixels.
     */
    public static int getPercentHeightSize(int val) {
        return Math.round(val * scaleY);
    }
}
