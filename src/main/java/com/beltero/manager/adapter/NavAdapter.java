/*
 * Feeds a ViewPager with an endless, looping strip of banner images built from a list of home
 * items, and opens a different screen when a banner is tapped. The item list is mapped onto a
 * fixed set of at most ten reusable ImageViews. Any pager position is folded onto one of those
 * views by taking the remainder. Each time a page is built, its image is loaded again with retries
 * on I/O errors. A click listener is bound to the view, and the view is moved into the pager. Taps
 * are throttled and then sent to do_click. do_click picks a web page, a game detail screen, direct
 * video playback or a video detail screen from the item's source and type fields.
 */
package com.beltero.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.R;
import com.beltero.manager.activity.GameDetailActivity;
import com.beltero.manager.activity.VideoDetailActivity;
import com.beltero.manager.activity.WebViewActivity;
import com.beltero.manager.model.HomeItem;
import com.beltero.manager.util.Util;

import java.util.List;

public class NavAdapter extends PagerAdapter {
    private List<HomeItem> mItems;
    /**
     * One view per distinct page. Positions that fold to the same index reuse the same ImageView
     * instance.
     */
    private ImageView[] mImageViews;
    private DisplayImageOptions options;

	private Context mContext;
	/**
	 * Time of the last accepted tap. It is shared by every page, so the throttle applies across
	 * the whole strip rather than per banner.
	 */
	private long mLastClick = 0;
	private static final int MIN_CLICK_INTERVAL = 1000;//1 second


    public NavAdapter(Context context,List<HomeItem> imageitems) {
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageOnLoading(R.drawable.img_default)
        .showImageOnFail(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default)
        .build();
		mContext = context;
        // setData creates ImageViews with mContext, so mContext has to be assigned before this
        // call.
        setData(imageitems);
    }

    private void loadImage(final int position , final int retry_count) {
        ImageLoader.getInstance().displayImage(mItems.get(position).pic , mImageViews[position],options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
				// Only failures of type IO_ERROR are retried. Each retry passes a count one lower,
				// so a start value of 10 allows up to ten extra attempts after the first failure.
				if ("IO_ERROR".equals(failReason.getType().name()) && retry_count > 0) {
					loadImage(position, retry_count-1);
				}
            }
			
            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
				if (loadedImage != null) {
					mImageViews[position].setImageBitmap(loadedImage);
				}
            }
			
            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });
	}

    public void setData(List<HomeItem> item){
        mItems = item;
		// At most ten views are made. A list of 25 items yields 10 views, and items 10 to 24 are
		// never shown. A list of 4 items yields 4 views.
		int count = 10;
		if (item.size()<=count) {
			count = item.size();
		}
        mImageViews = new ImageView[count];
        for (int i = 0; i < mImageViews.length; i++) {
            ImageView imageView = new ImageView(mContext);
            mImageViews[i] = imageView;
            mImageViews[i].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT));
            mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
    
    /**
     * Returns the full list size, which can be larger than the number of views that are actually
     * paged.
     */
    public int getItemSize(){
    	return mItems.size();
    }

    @Override
    public int getCount() {
        // A near-unbounded count lets the user keep swiping in either direction. The real item
        // count comes from getItemSize and the modulo in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
    	int index = position;
    	// At least one view is required, since zero views makes the remainder divide by zero.
    	// Java's % keeps the sign, so with 10 views, position 23 gives 3 and position -3 gives -3,
    	// which the next step turns into 7.
    	index %= mImageViews.length; 
    	if (index<0) { 
    		index = mImageViews.length+index; 
    	} 

        ImageView view = mImageViews[index];
        final HomeItem item = this.mItems.get(index);
        // The image is loaded again on every instantiation, starting with a budget of ten retries.
        loadImage(index , 10);
        
        view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap is accepted only if at least 1000 ms have passed since the last accepted
				// tap; quicker taps are dropped.
				if (System.currentTimeMillis() - mLastClick >= MIN_CLICK_INTERVAL) {
				     mLastClick = System.currentTimeMillis();
				do_click(item);
				}
				
			}
		});
        
        // The same ImageView can still be attached from an earlier page, and addView rejects a
        // child that already has a parent. So the view is removed from its current parent first.
        ViewParent vp = view.getParent();
        if(vp != null){
            ViewGroup parent =(ViewGroup)vp;
            parent.removeView(view);
        }
        
        ((ViewPager) container).addView(view);
        return view; 
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state, so nothing is handed back to
        // restoreState.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) {
    }
    
    private void do_click(HomeItem item){
        // For items with source 3, itemid is used directly as the URL for the web view screen.
        if(item.source == 3 && !TextUtils.isEmpty(item.itemid)){
        	Intent intent = new Intent(mContext, WebViewActivity.class);
			Bundle b = new Bundle();
			b.putString("webview_url", item.itemid);
			intent.putExtras(b);
            mContext.startActivity(intent);
        }else{
    		Intent intent;
    		if(item.type == 6){
    			intent = new Intent(mContext, GameDetailActivity.class);
    		}else if(item.type == 2){
    			if(!TextUtils.isEmpty(item.itemid)){
    				// itemid is split on the literal separator, with its braces escaped for the
    				// regex. The first part is taken as the source id and the second as the URL.
    				String[] items = item.itemid.split("\\{lewo\\}");
    				if(items != null && items.length >= 2){
    					String soureId = items[0];
    					String url = items[1];
    					// Everything from "&flag=" on is dropped. For example, "a/b?x=1&flag=2"
    					// becomes "a/b?x=1".
    					int index = url.indexOf("&flag=");
    					if(index>=0){
    						url = url.substring(0, url.indexOf("&flag="));
    					}
    					Util.openVideoFile(mContext, url, item.name, 2 , soureId , item.pic , null , null , 0L); 
    				}
    			}
    			// Type 2 never reaches the shared intent code below. If itemid is empty or has
    			// fewer than two parts, the tap does nothing.
    			return;
    		}else{
    			intent = new Intent(mContext, VideoDetailActivity.class);
    		}
			// Reached only for type 6, which opens the game screen, and for types other than 2,
			// which open the video screen. Both receive itemid and type as extras.
			Bundle bundle = new Bundle();
			bundle.putString("itemid", item.itemid);
			bundle.putInt("type", item.type);
			intent.putExtras(bundle);
			mContext.startActivity(intent); 
        }
    }

}
