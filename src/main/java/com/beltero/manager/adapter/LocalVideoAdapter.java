package com.beltero.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.model.LocalVideoItem;

import java.util.ArrayList;

/**
 * The device's videos: thumbnail (once fetched) and name.
 */
public class LocalVideoAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<LocalVideoItem> mList;

    public LocalVideoAdapter(Context context, ArrayList<LocalVideoItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        synchronized (mList) {
            return mList.size();
        }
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.local_video_item, parent, false);
        }
        LocalVideoItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        if (item.pic != null) {
            pic.setImageBitmap(item.pic);
        } else {
            pic.setImageResource(R.drawable.img_default);
        }
        return convertView;
    }
}
