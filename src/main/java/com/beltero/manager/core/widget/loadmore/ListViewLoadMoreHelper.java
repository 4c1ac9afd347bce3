/*
 * Attaches a load-more footer to a ListView and starts loading when the user scrolls near the end
 * of the list or taps the footer.
 */
package com.beltero.manager.core.widget.loadmore;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewLoadMoreHelper extends BaseLoadMoreHelper<OnScrollListener> {
    /**
     * Only one caller listener is kept; setting another replaces it, and it receives every scroll
     * event forwarded below.
     */
    private AbsListView.OnScrollListener onScrollListener;

    public ListViewLoadMoreHelper(ListView listView, final ListAdapter adapter) {
 
        footerAdapter = new NormalLoadMoreAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        listView.addFooterView(footerAdapter.getView(listView));
        listView.setAdapter(adapter);
        
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Fires once the last data row is visible. With 20 rows plus the footer,
                // totalItemCount is 21, so a first visible row of 12 with 8 visible gives 20 >=
                // 20. The isLoading check stops repeat starts while scrolling continues.
                if (isHasMore && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1 && !isLoading) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void addOnScrollListener(OnScrollListener scrollListener) {
        this.onScrollListener = scrollListener;
    }

}
