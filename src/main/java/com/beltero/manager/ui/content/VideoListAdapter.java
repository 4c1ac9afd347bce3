package com.beltero.manager.ui.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.model.VideoItem;

import java.util.List;

/** The device's videos on the import screen: thumbnail, name, size and duration, a check mark. */
class VideoListAdapter extends BaseAdapter {

    interface OnVideoSelectListener {
        void onVideoSelect(int position);
    }

    private final Context context;
    private final List<VideoItem> items;
    private OnVideoSelectListener selectListener;

    VideoListAdapter(Context context, List<VideoItem> items) {
        this.context = context;
        this.items = items;
    }

    void setOnVideoSelectListener(OnVideoSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_video, parent, false);
        }
        VideoItem item = items.get(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.add_video_thumb);
        if (item.getThumbnail() != null) {
            thumb.setImageBitmap(item.getThumbnail());
        } else {
            thumb.setImageResource(R.drawable.default_loader);
        }
        ((TextView) convertView.findViewById(R.id.add_video_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.add_video_info)).setText(item.getSize() + "  " + item.getDuration());
        ((CheckBox) convertView.findViewById(R.id.add_video_check)).setChecked(item.isSelected());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onVideoSelect(position);
                }
            }
        });
        return convertView;
    }
}
