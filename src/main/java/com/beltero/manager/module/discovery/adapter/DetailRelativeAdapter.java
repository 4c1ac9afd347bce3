/*
 * Shows related items as rows from item_topic_more, each with a title, a picture and a line giving
 * play count and duration. onCreateViewHolder builds the nested ViewHolder whose views ButterKnife
 * fills, and onBindViewHolder casts back to that type, so the two must stay paired.
 */
package com.beltero.manager.module.discovery.adapter;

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
import com.beltero.manager.module.discovery.mvp.model.DetailRelativeItemData;

public class DetailRelativeAdapter extends BaseRecyclerViewAdapter<DetailRelativeItemData> {

    ImageRequest.RequestManager requestManager;

    public DetailRelativeAdapter(ImageRequest.RequestManager requestManager){
        this.requestManager = requestManager;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder holder, DetailRelativeItemData data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.name.setText(data.title);
        // A play count of zero drops the count and shows only the duration.
        if (data.playCount == 0){

            // Appending "000" multiplies the duration by 1000 as text, so 90 is passed to
            // Util.toMinute as "90000".
            viewHolder.duration.setText(Util.toMinute(data.duration + "000"));
        } else {

            // With a count, the line is the count, then "播放  /  ", then the formatted duration;
            // for example, 250 and 90 give "250播放  /  " followed by the result for "90000".
            viewHolder.duration.setText(data.playCount + "播放  /  " + Util.toMinute(data.duration + "000"));
        }

        requestManager.load(data.pic)
                .size(480,480)
                .fitCenter()
                .into(viewHolder.pic);
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_topic_more,
                        parent,
                        false);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife fills these fields in the constructor, and onBindViewHolder relies on that cast.
     */
    static class ViewHolder extends  BaseRecyclerViewAdapter.ViewHolder {
        @Bind(R.id.iv_piv)
        ImageView pic;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_duration)
        TextView duration;
        @Bind(R.id.iv_play)
        ImageView play;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
