/*
 * Contract for a pull-to-refresh loading header or footer, letting callers set its icon, text
 * typeface and the labels shown while pulling, after release, during refresh and for the last
 * update.
 */
package com.elvonia.commons.pull;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
    public void setLastUpdatedLabel(CharSequence label);

    public void setLoadingDrawable(Drawable imageDrawable);

    public void setPullLabel(CharSequence pullLabel);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);
    
    public void setTextTypeface(Typeface tf);

}
