/*
 * Binds a list of home items into a grid with one of three cell layouts, chosen by a video type.
 * Type 2 uses a cell with a picture and a name. Type 3 and every other type use cells that also
 * show the intro text. The type also picks the placeholder image: vertical for type 3 and
 * horizontal for the others. getView reuses recycled cells through a tagged Holder, fills in the
 * text, and starts an image load that retries on I/O errors.
 */
package com.beltero.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.R;
import com.beltero.manager.model.HomeItem;

import java.util.ArrayList;

public class VideoHomeItemsAdapter extends BaseAdapter {
	private ArrayList<HomeItem> mItemList = new ArrayList<HomeItem>();
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Stays 0 when the two-argument constructor is used, which falls into the "other" layout
	 * branch in getView.
	 */
	private int mVideoType;
	
	  
	/**
	 * Leaves options unset, unlike the three-argument constructor, which always builds them.
	 */
	public VideoHomeItemsAdapter(Context context, ArrayList<HomeItem> list) {
		mContext = context;
		this.mItemList = list;
		inflater = LayoutInflater.from(context);
	}
	
	//区分页面3种不同的类型
	public VideoHomeItemsAdapter(Context context, ArrayList<HomeItem> list,int videoType) {
		mContext = context;
		this.mItemList = list;
		mVideoType = videoType;
		inflater = LayoutInflater.from(context);
		
		//根据类型区分显示不同的默认图片
        if (mVideoType == 3) {
        	options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .showImageOnLoading(R.drawable.ver_img_default)
	        .showImageOnFail(R.drawable.ver_img_default)
	        .showImageForEmptyUri(R.drawable.ver_img_default)
	        .build();
		} else {
			options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .showImageOnLoading(R.drawable.hor_img_default)
	        .showImageOnFail(R.drawable.hor_img_default)
	        .showImageForEmptyUri(R.drawable.hor_img_default)
	        .build();
		}
		
		
      
    }
	
	
	public int getCount() {
		return mItemList.size();
	}

	public Object getItem(int position) {
		return mItemList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the cell's child views so that recycled rows skip the findViewById lookups. content
	 * stays null for the type 2 layout.
	 */
	private final class Holder {
		ImageView pic;
		TextView name;
		TextView content;
	};
	
	/**
	 * Retries only IO_ERROR failures, lowering the count each time. The loaded bitmap is written
	 * into the holder's ImageView that was passed in.
	 */
	private void loadImage(final int position, final Holder holder, final int retry_count) {
        ImageLoader.getInstance().displayImage(mItemList.get(position).pic , holder.pic,options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				if ("IO_ERROR".equals(failReason.getType().name()) && retry_count>0) {
					loadImage(position, holder, retry_count-1);
				}
            }
			
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				if (loadedImage != null) {
					holder.pic.setImageBitmap(loadedImage);
				}
            }
			
            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled view without a Holder tag is treated like a new one and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new Holder();
			int layoutid;
			//根据类型设置不同的布局
			if (mVideoType == 2) {
					layoutid	= R.layout.column_recommend_gridview;
					convertView = inflater.inflate(layoutid , null);
					holder.pic = (ImageView) convertView.findViewById(R.id.img_video);
					holder.name = (TextView) convertView.findViewById(R.id.video_name);
			} else if (mVideoType == 3) {
					layoutid	= R.layout.column_movice_gridview;
					convertView = inflater.inflate(layoutid , null);
					holder.pic = (ImageView) convertView.findViewById(R.id.img_video);
					holder.name = (TextView) convertView.findViewById(R.id.video_name);
					holder.content = (TextView) convertView.findViewById(R.id.video_content);
			} else {
					layoutid	= R.layout.column_other_gridview;
					convertView = inflater.inflate(layoutid , null);
					holder.pic = (ImageView) convertView.findViewById(R.id.img_video);
					holder.name = (TextView) convertView.findViewById(R.id.video_name);
					holder.content = (TextView) convertView.findViewById(R.id.video_content);
			}
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final HomeItem item = mItemList.get(position);
		holder.name.setText(item.name);
		
		// This guard matches the layout choice above: type 2 cells have no content view, and
		// calling setText on them would fail on a null reference.
		if (mVideoType != 2) {
			holder.content.setText(item.intro);
		}
		
		// The image load starts on every bind, with up to five retries after I/O errors.
		loadImage(position, holder, 5);
		return convertView;
	}
	
}
