/*
 * Footer contract the load-more helpers drive: loading, success, failure and no-more-data states,
 * plus the footer view itself.
 */
package com.beltero.manager.core.widget.loadmore;

import android.view.View;
import android.view.ViewGroup;

public interface LoadingPullableAdapter {

    void onSuccess();

    void onFailue();

    void onLoadingData();
    
    void setHasMoreData(boolean isHasMoreData);

    View getView(ViewGroup parent);

}
