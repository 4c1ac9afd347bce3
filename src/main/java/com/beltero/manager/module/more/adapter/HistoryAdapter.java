/*
 * Lists watch-history entries in a RecyclerView, grouped by calendar day. getItemViewType compares
 * each entry's formatted date with the entry before it. onCreateViewHolder inflates a layout with
 * or without a date header for that type, and onBindViewHolder routes to the matching bind method.
 * Entries of one day share a single header only if they sit next to each other in datas.
 */
package com.beltero.manager.module.more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltero.manager.R;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.module.db.HistoryBean;

public class HistoryAdapter extends BaseRecyclerViewAdapter<HistoryBean> {

    private static final int NORMAL_ITEM = 0;

    private static final int GROUP_ITEM = 1;


    /**
     * Loads every thumbnail; the caller supplies it through the constructor.
     */
    ImageRequest.RequestManager requestManager;

    public HistoryAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }


    @Override
    public int getItemViewType(int position) {
        // The first row has no predecessor, so it always opens a group.
        if (position == 0) {
            return GROUP_ITEM;
        }
        long currentDate = datas.get(position).getDateline();
        long perviousDate = datas.get(position - 1).getDateline();
        // A header appears when the day string differs from the previous entry's. For example, two
        // dates that format to different days give GROUP_ITEM, and two that give the same string
        // give NORMAL_ITEM.
        return !Util.parseDate(currentDate).equals(Util.parseDate(perviousDate)) ? GROUP_ITEM : NORMAL_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than NORMAL_ITEM gets the layout with the header.
        return viewType == NORMAL_ITEM ? new LocalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_local_video_listview_without_title, parent, false))
                : new LocalViewHolderWithTitle(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_local_video_listview_with_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, HistoryBean data, int position) {
        // Dispatch uses the holder class, which onCreateViewHolder already chose from the view
        // type.
        if (viewHolder instanceof LocalViewHolderWithTitle)
            bindGroupItem(data, (LocalViewHolderWithTitle) viewHolder, position);
        else
            bindNormalItem(data, (LocalViewHolder) viewHolder, position);
    }

    private void bindNormalItem(HistoryBean data, final LocalViewHolder holder, int position) {
        // Records the bound position on the holder.
        holder.position = position;
        holder.name.setText(data.getName());
        holder.duration.setText(Util.formatTime(data.getDuration()));
        // The thumbnail is centre-cropped into the pic view on each bind.
        requestManager.load(data.getPic()).centerCrop().into(holder.pic);
    }

    private void bindGroupItem(HistoryBean data, final LocalViewHolderWithTitle holder, int position) {
        holder.position = position;
        holder.name.setText(data.getName());
        holder.duration.setText(Util.formatTime(data.getDuration()));
        requestManager.load(data.getPic()).centerCrop().into(holder.pic);
        // Only the group row writes the day, using the same parseDate string that getItemViewType
        // compared.
        holder.date.setText(Util.parseDate(data.getDateline()));
    }


    /**
     * Its fields are filled by ButterKnife.bind in the constructor.
     */
    static class LocalViewHolder extends ViewHolder {

        @Bind(R.id.pic)
        ImageView pic;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.duration)
        TextView duration;

        LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This is the header variant; it adds the date view to the normal holder's fields.
     */
    static class LocalViewHolderWithTitle extends ViewHolder {

        @Bind(R.id.date)
        TextView date;

        @Bind(R.id.pic)
        ImageView pic;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.duration)
        TextView duration;

        LocalViewHolderWithTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
