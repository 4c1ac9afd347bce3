package com.beltero.manager.core.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager adapter that makes pages from view holders like a RecyclerView adapter: holders of
 * destroyed pages are kept per type and bound again to new pages.
 */
public abstract class BaseRecyclerPagerAdapter<T, VH extends BaseRecyclerViewAdapter.ViewHolder> extends PagerAdapter {
    private List<T> datas = new ArrayList<>();
    private final SparseArray<VH> activeHolders = new SparseArray<>();
    private final SparseArray<LinkedList<VH>> recycled = new SparseArray<>();
    protected OnItemClickListener onItemClickListener;

    protected int getItemType(int position) {
        return 0;
    }

    protected void setItemClick(final VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }

    public abstract void onBindViewHolder(VH holder, T data, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * The holder now showing the page at position, or null when that page is not made.
     */
    public VH getViewHolder(int position) {
        return activeHolders.get(position);
    }

    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public List<T> getData() {
        return datas;
    }

    public void setData(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemType(position);
        LinkedList<VH> pool = recycled.get(type);
        VH holder = pool != null && !pool.isEmpty() ? pool.removeFirst() : onCreateViewHolder(container, type);
        holder.position = position;
        activeHolders.put(position, holder);
        container.addView(holder.itemView);
        setItemClick(holder, position);
        onBindViewHolder(holder, getItem(position), position);
        return holder;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        if (activeHolders.get(position) == holder) {
            activeHolders.remove(position);
        }
        int type = getItemType(position);
        LinkedList<VH> pool = recycled.get(type);
        if (pool == null) {
            pool = new LinkedList<>();
            recycled.put(type, pool);
        }
        pool.add(holder);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((VH) object).itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebound after a data change.
        return POSITION_NONE;
    }
}
