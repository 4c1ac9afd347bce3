/*
 * Shows search history strings in a recycler list. Each row inflates the item_search_history
 * layout, ButterKnife binds its holder, and each bind puts the row's text and position on that
 * holder.
 */
package com.beltero.manager.module.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String> {


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the row's layout params without
        // adding the row, since the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, String data, int position) {
        SearchHistoryViewHolder viewHolder=(SearchHistoryViewHolder)holder;
        // The position is stored on the holder at bind time because holders are reused for
        // different rows as the list scrolls.
        viewHolder.position=position;
        viewHolder.name.setText(data);

    }

    public static class SearchHistoryViewHolder extends ViewHolder {
        @Bind(R.id.tv_name)
        public TextView name;
        int position;

        SearchHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
