/*
 * Wraps a RecyclerView adapter with a load-more footer and an optional bottom bar, makes the
 * footer span a full grid row, and starts loading when the last row scrolls into view or the
 * footer is tapped. The wrapper, not the caller's adapter, becomes the RecyclerView's adapter, so
 * the positions seen by the span lookup and the scroll check include the footers.
 */
package com.beltero.manager.core.widget.loadmore;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.LayoutInflater;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseHeadFootAdapter;

public class RecyclerViewLoadMoreHelper extends BaseLoadMoreHelper<OnScrollListener> {
    RecyclerView.OnScrollListener onScrollListener;
    BaseHeadFootAdapter headFootAdapter;

    public RecyclerViewLoadMoreHelper(final RecyclerView recyclerView, final RecyclerView.Adapter adapter, final boolean isBottomBar) {
        footerAdapter = new NormalLoadMoreAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The layout manager must already be set and must be a LinearLayoutManager or a subclass
        // of it, or the cast fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept so that non-footer positions keep their spans; without
            // one, each item takes a single span.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // With a bottom bar the load-more footer is second to last, otherwise it is last.
                // A total count of 12 with the bar gives position 10 the full row.
                int lastPosition = isBottomBar ? 2 : 1;

                @Override
                public int getSpanSize(int position) {
                    // footer占满一行
                    if (position == recyclerView.getAdapter().getItemCount() - lastPosition) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
                }
            });
        }
        headFootAdapter = new BaseHeadFootAdapter(adapter);
        headFootAdapter.addFooter(footerAdapter.getView(recyclerView));
        if (isBottomBar) {
            // Inflated with the RecyclerView as parent but not attached, so it gets layout params
            // suited to the list.
            headFootAdapter.addFooter(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_bottom_bar, recyclerView, false));
        }
        recyclerView.setAdapter(headFootAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // Counts the wrapper's items: with 10 items, the footer and the bar the total is
                // 12, so loading starts once position 11 is visible. An empty inner adapter never
                // triggers a load.
                if (isHasMore && adapter.getItemCount() > 0 && layoutManager.findLastVisibleItemPosition() >= headFootAdapter.getItemCount() - 1 && !isLoading) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void addOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

}
