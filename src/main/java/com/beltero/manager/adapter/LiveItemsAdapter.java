package com.beltero.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.model.LiveItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Live programmes of one section (key = playing_status: 2 live now, 1 upcoming, 3 ended): picture,
 * title and the section's state line.
 */
public class LiveItemsAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<LiveItem> mList;
    private final int mKey;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.hor_img_default)
            .showImageOnFail(R.drawable.hor_img_default)
            .showImageForEmptyUri(R.drawable.hor_img_default)
            .build();

    public LiveItemsAdapter(Context context, ArrayList<LiveItem> list, int key) {
        mContext = context;
        mList = list;
        mKey = key;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_gv_item, parent, false);
        }
        LiveItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.live_title)).setText(item.title);
        String state = mKey == 2 ? "正在直播" : mKey == 1 ? item.start_time + " 开始" : "直播回顾";
        ((TextView) convertView.findViewById(R.id.live_state)).setText(state);
        ImageLoader.getInstance().displayImage(item.image, (ImageView) convertView.findViewById(R.id.live_pic), options);
        return convertView;
    }
}
