/*
 * Supplies RecyclerView cells for a sorted video grid. Each cell shows a name and a picture loaded
 * through the shared ImageLoader. The type given at construction picks the cell layout (3, 1, or
 * any other value) and the placeholder image (vertical for 3, the default image otherwise). The
 * type is also passed into each VideoViewHolder. Taps are forwarded to an AdapterView-style item
 * click listener supplied by the caller.
 */
package com.beltero.manager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.R;
import com.beltero.manager.adapter.viewholder.VideoViewHolder;
import com.beltero.manager.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class VideoSortGridAdapter extends RecyclerView.Adapter<VideoViewHolder> {

	private Context mContext;
	private List<ContentItem> mList = new ArrayList<ContentItem>();
	private LayoutInflater inflater;
	private int type;
	private DisplayImageOptions options;
	/**
	 * Receives taps in AdapterView form, with the bound position used as both position and id.
	 */
	private AdapterView.OnItemClickListener onItemClickListener;

    public VideoSortGridAdapter(Context context,int type,AdapterView.OnItemClickListener listener) {
    	this.type = type;
    	mContext = context;
    	 inflater = LayoutInflater.from(context);
    	 onItemClickListener = listener;
    	 // Type 3 uses the vertical placeholder. All other types, including 1, use the general
    	 // default image.
    	 if(type == 3){
    		 options = new DisplayImageOptions.Builder()
 	        .cacheInMemory(true)
 	        .cacheOnDisk(true)
 	        .showImageOnLoading(R.drawable.ver_img_default)
 	        .showImageOnFail(R.drawable.ver_img_default)
 	        .showImageForEmptyUri(R.drawable.ver_img_default)
 	        .build();
    	 }else{
    		 options = new DisplayImageOptions.Builder()
 	        .cacheInMemory(true)
 	        .cacheOnDisk(true)
 	        .showImageOnLoading(R.drawable.img_default)
 	        .showImageOnFail(R.drawable.img_default)
 	        .showImageForEmptyUri(R.drawable.img_default)
 	        .build();
    	 }
    	 
        
    }
    
    
    /**
     * Copies the list, so later changes to the caller's list are not seen. This method does not
     * notify the RecyclerView, so a redraw depends on the caller.
     */
    public void setData(List<ContentItem> item){
    	mList = new ArrayList<ContentItem>(item);
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
		holder.itemView.setClickable(true);
		// A new listener is set on every bind. It captures the position at bind time, which is
		// what the tap reports.
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The parent argument is passed as null, so listeners must not rely on the
				// AdapterView parameter.
				onItemClickListener.onItemClick(null, holder.itemView, position, getItemId(position));
			}
		});
		holder.name.setText(mList.get(position).name);
        // Unlike the other adapters here, failed loads are not retried and simply leave the
        // placeholder.
        ImageLoader.getInstance().displayImage(mList.get(position).pic , holder.imageview,options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view,FailReason failReason) {}
			
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				if (loadedImage != null) {
					holder.imageview.setImageBitmap(loadedImage);
				}
            }
			
            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });
	}

	@Override
	public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layoutid;
		View convertView ;
		// Type 3 gets the movie layout and type 1 the panorama layout. Any other type gets the
		// plain sort layout. viewType is ignored, so every cell in one adapter shares the same
		// layout.
		if(this.type == 3){
			layoutid	= R.layout.video_movies_gv;
			convertView = inflater.inflate(layoutid , null);
		}else if(this.type == 1){
			layoutid	= R.layout.panovideo_sort_gridview;
			convertView = inflater.inflate(layoutid , null);
		}else{
			layoutid	= R.layout.video_sort_gridview;
			convertView = inflater.inflate(layoutid , null);
		}
		// The adapter's type is handed to the holder along with the inflated view.
		VideoViewHolder holder = new VideoViewHolder(convertView, this.type);
		return holder;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
