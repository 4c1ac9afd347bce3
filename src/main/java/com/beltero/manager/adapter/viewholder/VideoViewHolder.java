/*
 * Holds the picture and name views of one video sort row, found by id once when the holder is
 * built, so that a RecyclerView adapter can bind them.
 */
package com.beltero.manager.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageview;
    public TextView name;
    public TextView point;

    /**
     * The orientation argument is not read, and only imageview and name are looked up here.
     */
    public VideoViewHolder(View convertView, int orientation) {
        super(convertView);
        imageview = (ImageView) convertView.findViewById(R.id.img_video_sort);
        name = (TextView) convertView.findViewById(R.id.video_sort_name);
    }
}
