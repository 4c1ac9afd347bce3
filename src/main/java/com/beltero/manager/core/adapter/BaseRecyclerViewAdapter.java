package com.beltero.manager.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a list of T. Binding wires the item click to the listener and hands
 * the row's data to the subclass.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder> implements ListAdapter<T> {
    protected List<T> datas = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    @Override
    public void setData(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return datas;
    }

    @Override
    public void updates() {
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.position = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, holder.position);
                }
            }
        });
        onBindViewHolder(holder, getItem(position), position);
    }

    public abstract void onBindViewHolder(ViewHolder holder, T data, int position);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int position;
        private Map<String, Object> objs;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public void putObj(String key, Object obj) {
            if (objs == null) {
                objs = new HashMap<>();
            }
            objs.put(key, obj);
        }

        public Object getObj(String key) {
            return objs != null ? objs.get(key) : null;
        }
    }
}
