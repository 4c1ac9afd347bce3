/*
 * Lets a BaseRecyclerViewAdapter serve as a ListView BaseAdapter. Counts, view types, items, ids,
 * holder creation and binding are all delegated to the wrapped adapter, and an observer registered
 * on it turns each RecyclerView change notification into notifyDataSetChanged. getView keeps the
 * holder in the row view's tag, so a row is created once and then only rebound when ListView
 * recycles it.
 */
package com.beltero.manager.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseListViewAdapter<T> extends BaseAdapter implements ListAdapter<T>{
    /**
     * Set only through setWrapAdapter, which rejects null, so it is never null once construction
     * finishes.
     */
    private BaseRecyclerViewAdapter<T> adapter;

    public BaseListViewAdapter(BaseRecyclerViewAdapter<T> adapter){
        // Field initializers run before this constructor body, so observer already exists when it
        // is registered here.
        setWrapAdapter(adapter);
    }

    // Forwards every change of the wrapped RecyclerView adapter to this ListView adapter.
    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        BaseListViewAdapter listViewAdapter = BaseListViewAdapter.this;
        @Override
        public void onChanged() {
            listViewAdapter.notifyDataSetChanged();
        }

        // The range arguments are dropped here and in the methods below: BaseAdapter has no
        // per-range notification, so any change redraws the whole list.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            listViewAdapter.notifyDataSetChanged();

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            listViewAdapter.notifyDataSetChanged();

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            listViewAdapter.notifyDataSetChanged();

        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            listViewAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Unregistering from the previous adapter before registering on the new one stops an old
     * adapter from still driving this list; on the constructor's call the field is still null and
     * only registration happens.
     */
    private void setWrapAdapter(BaseRecyclerViewAdapter<T> adapter){
        if (adapter == null) throw new IllegalArgumentException("BaseRecyclerViewAdapter is Null");
        if (this.adapter != null)
            this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        this.adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final int getCount() {
        return adapter.getItemCount();
    }

    @Override
    public void setData(List<T> datas) {
        adapter.setData(datas);
    }

    @Override
    public void updates() {
        adapter.updates();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BaseRecyclerViewAdapter.ViewHolder viewHolder;
        // A new holder is made only when ListView has no view to recycle; its view keeps the
        // holder as a tag so later reuse skips creation. A recycled view whose tag is not such a
        // holder would fail the cast below.
        if (convertView == null){
            viewHolder = onCreateViewHolder(parent,getItemViewType(position));
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (BaseRecyclerViewAdapter.ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled views alike, so content left from an earlier position
        // is overwritten.
        onBindViewHolder(viewHolder,position);

        return viewHolder.itemView;
    }

    public final void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, int position){
        adapter.onBindViewHolder(holder,position);
    }

    public final BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return adapter.onCreateViewHolder(parent,viewType);
    }

    @Override
    public final int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    /**
     * ListView expects every value from getItemViewType to fall between 0 and this count minus
     * one, so the wrapped adapter must keep the two consistent.
     */
    @Override
    public final int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public final T getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return adapter.getItemId(position);
    }
}
