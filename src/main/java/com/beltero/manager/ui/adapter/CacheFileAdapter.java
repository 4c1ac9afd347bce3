package com.beltero.manager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltero.manager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Rows of the cache cleaner's file list: each map holds "name" and "size". */
public class CacheFileAdapter extends BaseAdapter {
	private final Context context;
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	public CacheFileAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cache_file, parent, false);
		}
		Map<String, String> item = items.get(position);
		((TextView) convertView.findViewById(R.id.cache_file_name)).setText(item.get("name"));
		((TextView) convertView.findViewById(R.id.cache_file_size)).setText(item.get("size"));
		return convertView;
	}
}
