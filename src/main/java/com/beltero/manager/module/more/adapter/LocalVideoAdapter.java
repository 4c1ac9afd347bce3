/*
 * Shows local video files in a RecyclerView using one row layout. Each row gets the video name,
 * its size formatted by Util.formatFileSize, and a centre-cropped thumbnail loaded from picPath
 * through the RequestManager passed in.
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
import com.beltero.manager.bean.LocalVideoBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.image.ImageRequest;
import com.beltero.manager.core.utils.Util;

public class LocalVideoAdapter extends BaseRecyclerViewAdapter<LocalVideoBean> {

    /**
     * The image loader is shared by all rows.
     */
    ImageRequest.RequestManager requestManager;

    public LocalVideoAdapter(ImageRequest.RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public BaseRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_local_video_listview, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.ViewHolder viewHolder, LocalVideoBean data, int position) {
        // The cast holds because onCreateViewHolder only creates LocalViewHolder.
        LocalViewHolder holder = (LocalViewHolder) viewHolder;
        holder.position = position;
        holder.name.setText(data.name);
        // The raw size goes through Util.formatFileSize before display.
        holder.size.setText(Util.formatFileSize(data.size));
        requestManager.load(data.picPath).centerCrop().into(holder.pic);
    }


    public static class LocalViewHolder extends ViewHolder {

        @Bind(R.id.pic)
        public ImageView pic;

        @Bind(R.id.name)
        public TextView name;

        @Bind(R.id.size)
        public TextView size;

        /**
         * ButterKnife.bind fills the three annotated fields from itemView before any row is bound.
         */
        LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
