/*
 * Holds the views of one game row for a RecyclerView adapter, looked up by id once when the holder
 * is built so that binding code can set the picture, the name, hot, size and content texts, and
 * the download button directly.
 */
package com.beltero.manager.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.widget.LargeTouchableAreasButton;

public class GameViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageview;
    public TextView name;
    public TextView hot;
    public TextView size;
    public TextView content;
    public LargeTouchableAreasButton downloadTv;

    /**
     * The orientation argument is not read. Each field stays null if its id is absent from the
     * inflated layout, since findViewById returns null for a missing id.
     */
    public GameViewHolder(View convertView, int orientation) {
        super(convertView);
        imageview = (ImageView) convertView.findViewById(R.id.chaneel_game_pic);
        name = (TextView) convertView.findViewById(R.id.channel_game_name);
        hot = (TextView) convertView.findViewById(R.id.game_home_hot);
        size = (TextView) convertView.findViewById(R.id.game_home_size);
        content = (TextView) convertView.findViewById(R.id.game_home_content);
        downloadTv = (LargeTouchableAreasButton) convertView.findViewById(R.id.game_download);
    }
}
