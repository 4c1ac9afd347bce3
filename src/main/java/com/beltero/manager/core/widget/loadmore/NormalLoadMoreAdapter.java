package com.beltero.manager.core.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltero.manager.R;

/**
 * List footer that shows loading, more to load, nothing more, or a failure to tap for a retry.
 */
public class NormalLoadMoreAdapter implements LoadingPullableAdapter {
    private final View.OnClickListener retryListener;
    private View view;
    private View progress;
    private TextView text;
    private boolean hasMore;

    public NormalLoadMoreAdapter(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more_footer, parent, false);
            progress = view.findViewById(R.id.pb_load_more);
            text = (TextView) view.findViewById(R.id.tv_load_more);
            show(false, hasMore ? R.string.load_more : R.string.load_no_more, false);
        }
        return view;
    }

    private void show(boolean loading, int textId, boolean clickable) {
        if (view == null) {
            return;
        }
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(textId);
        view.setOnClickListener(clickable ? retryListener : null);
        view.setClickable(clickable);
    }

    @Override
    public void onLoadingData() {
        show(true, R.string.load_loading, false);
    }

    @Override
    public void onSuccess() {
        show(false, hasMore ? R.string.load_more : R.string.load_no_more, false);
    }

    @Override
    public void onFailue() {
        show(false, R.string.load_failed, true);
    }

    @Override
    public void setHasMoreData(boolean isHasMoreData) {
        hasMore = isHasMoreData;
        show(false, hasMore ? R.string.load_more : R.string.load_no_more, false);
    }
}
