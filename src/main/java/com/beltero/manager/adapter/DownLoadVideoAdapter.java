/*
 * Lists download rows (games and videos) from the download content provider and adds a check mode
 * for batch selection. A parallel list of CheckItem wrappers is matched to cursor rows by itemid,
 * so each row's checked flag survives requeries; onContentChanged rebuilds that list after every
 * requery. bindView reads each row's status ordinal to choose the action button's label and click
 * behaviour, which calls DownloadManager or writes status straight to the provider. Every checkbox
 * change reports to the fragment's listener whether all rows are now checked.
 */
package com.beltero.manager.adapter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.fragment.DownloadFragment;
import com.beltero.manager.model.DownloadItem;
import com.beltero.manager.service.download.DownloadManager;
import com.beltero.manager.core.utils.SharedPreferencesUtil;
import com.beltero.manager.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadVideoAdapter extends CursorAdapter {

	/**
	 * Layout resource inflated for every row in newView.
	 */
	private int mViewResId;
	private Context mContext;
	private DisplayImageOptions options;
	/**
	 * One wrapper per cursor row, in cursor order, found by itemid through find(); the bulk
	 * methods, bindView and onContentChanged read or replace it only while holding mCursorLocker.
	 */
	private List<CheckItem> checkedList = new ArrayList<CheckItem>();
	/**
	 * When true, bindView shows the checkbox and hides the action button.
	 */
	boolean isOnCheck = false;
	/**
	 * Lets onContentChanged clear and refill checkedList without another locked method iterating
	 * it at the same moment.
	 */
	Object mCursorLocker = new Object();
	DownloadFragment.OnCheckedListener checkAllListener;
	
	/**
	 * Seeds checkedList with one unchecked wrapper per row of c; c is dereferenced directly, so it
	 * must not be null.
	 */
	public DownLoadVideoAdapter(Context context, int viewResId, Cursor c ,boolean autoRequery,DownloadFragment.OnCheckedListener listener) {
		super(context, c, autoRequery);
		checkAllListener = listener;
		if(c.getCount() > 0){
			c.moveToFirst();
			do{
				checkedList.add(new CheckItem(c));
			}while(c.moveToNext());
		}
		mContext = context;
		mViewResId = viewResId;
		// Shared by every row's thumbnail request so that images load from the memory or disk
		// cache after the first fetch.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}
	
	/**
	 * Only flips the mode flag; the rebind triggered by notifyDataSetChanged applies the
	 * visibility change.
	 */
	public void startCheck(){
		isOnCheck = true;
		notifyDataSetChanged();
	}

	public void stopCheck(){
		isOnCheck = false;
		notifyDataSetChanged();
	}
	
	public void checkAll(){
		synchronized (mCursorLocker) {
			for(CheckItem item : checkedList){
				item.checked = true;
			}
		}
		notifyDataSetChanged();
	}
	
	public void unCheckAll(){
		synchronized (mCursorLocker) {
			for(CheckItem item : checkedList){
				item.checked = false;
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Pauses every row in checkedList, whether or not it is checked.
	 */
	public void pauseAll(){
		synchronized (mCursorLocker) {
			for(CheckItem item : checkedList){
			 	DownloadManager.getInstance(mContext).pauseDownload(item.item.itemid);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Gathers only the checked rows and makes no DownloadManager call when none are checked.
	 */
	public void deleteChecked(){
		synchronized (mCursorLocker) {
			List<DownloadItem> items = new ArrayList<DownloadItem>();
			for(CheckItem item : checkedList){
				if(item.checked){
				    items.add(item.item);
				}
			}
			if(items.size() > 0){
				DownloadItem[] delItems = new DownloadItem[items.size()];
				DownloadManager.getInstance(mContext).deleteDownload(items.toArray(delItems));
			}
		}
	}
	/**
	 * Inflates with no parent and stores the child views in a ViewHolder tag, so bindView can
	 * reuse them without looking them up again.
	 */
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		
		ViewHolder holder = new ViewHolder();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	    View v = inflater.inflate(mViewResId, null); 	    
	    holder.pic=(ImageView)v.findViewById(R.id.iv_pic);
		holder.name=(TextView)v.findViewById(R.id.tv_name);
		holder.size=(TextView)v.findViewById(R.id.tv_size);
		holder.progressbar=(ProgressBar)v.findViewById(R.id.pb_download);
		holder.iv_check=(CheckBox)v.findViewById(R.id.iv_check);
		holder.tv_button=(TextView)v.findViewById(R.id.tv_button);
		holder.layout_check = v.findViewById(R.id.layout_check);
	    v.setTag(holder);	
	    
	    return v;
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {

		// Returns without binding when the cursor is null or has no rows.
		synchronized (mCursorLocker) {
			if(cursor != null){
				if(cursor.getCount() <= 0){
					return;
				}
			}else{
				return;
			}
			
			final ViewHolder holder = (ViewHolder)view.getTag();
			// A fresh snapshot of the current row, captured by the button listeners below, so each
			// click acts on the row as it was at bind time.
			final DownloadItem item = new DownloadItem(cursor);
			
			if(isOnCheck){
				holder.tv_button.setVisibility(View.GONE);
				holder.iv_check.setVisibility(View.VISIBLE);
				// In check mode a tap anywhere in the check area toggles the checkbox, which fires
				// the change listener set below.
				holder.layout_check.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.iv_check.setChecked(!holder.iv_check.isChecked());
					}});
			}else{
				holder.layout_check.setOnClickListener(null);
				holder.tv_button.setVisibility(View.VISIBLE);
				holder.iv_check.setVisibility(View.GONE);
			}
			cursor.getPosition();
			// Views are recycled, so the old listener is removed first; otherwise the setChecked
			// calls below would write this row's state into the previous row's CheckItem.
			holder.iv_check.setOnCheckedChangeListener(null);
			final CheckItem itemForUse;
			CheckItem checkedItem= find(item);
			if(checkedItem != null){
				itemForUse = checkedItem;
				if(itemForUse.checked){
					holder.iv_check.setChecked(true);
				}else{
					holder.iv_check.setChecked(false);
				}
			}else{
				itemForUse = checkedItem;
			}
			 
			holder.iv_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						 boolean isChecked) {
					// Locks the adapter instance, the same monitor isCheckedAll and isUnCheckedAll
					// use.
					synchronized (DownLoadVideoAdapter.this) {
						if(isChecked){
							itemForUse.checked = true;
						}else{
							itemForUse.checked = false;
						}
						checkEntireListStatus();
					}
				}
				
			});
			
			holder.progressbar.setProgress(item.progress);
			holder.name.setText(item.name);
			// The listener also sets the bitmap itself once loading completes; the other callbacks
			// do nothing.
			ImageLoader.getInstance().displayImage(item.pic, holder.pic, options,new ImageLoadingListener() {
	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (loadedImage != null) {
							holder.pic.setImageBitmap(loadedImage);
						} 
					}
	
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
	
	
			});
			 
			// Colour and background are reset on every bind because a recycled view may carry
			// another row's styling.
			holder.tv_button.setTextColor(Color.parseColor("#00aaee"));
			holder.tv_button.setBackgroundResource(R.drawable.shape_download_normal);
			// The status column holds a DownloadStatus ordinal, so reordering the enum constants
			// would change the meaning of every stored row.
			Constants.DownloadStatus currentStatus = Constants.DownloadStatus.values()[item.status];
			String status = "";
			
			switch(currentStatus){
			// Installs the APK if the saved file still exists; otherwise it resets the row so that
			// it can be downloaded again.
			case install:
				status = "下载完成";
				holder.tv_button.setText("安装");
				holder.tv_button.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						File file = new File(item.savePath);
						if(file.exists()){
							Util.installApk(mContext, item.savePath);
						}else{
							resetDownloadStatus(item);
						}
					}});
				break;
			case done:
				// A game opens if its package is installed and is reset otherwise; any other type
				// plays the saved file, and nothing happens if the file is missing.
				switch(item.type){
				case Constants.TYPE_GAME:
					status = "已安装";
					holder.tv_button.setText("打开");
					holder.tv_button.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(Util.checkAppInstalled(mContext,item.packageName)){
								Util.openApk(mContext, item.packageName);
							}else{ 
								resetDownloadStatus(item);
							}
						}

					});
					break;
				default:
					status = "下载完成";
					holder.tv_button.setText("播放");
					holder.tv_button.setOnClickListener( new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							File file = new File(item.savePath);
							if(file.exists()){
								Util.openVideoFile(mContext, item.savePath,item.name,item.type,item.itemid,item.pic,null,null,0L);
							}
						}});
					break;
				}
				break;
			case downloading:
				status = "正在下载";
				holder.tv_button.setText("暂停");
				holder.tv_button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DownloadManager.getInstance(mContext).pauseDownload(item.itemid);
				}
			});
			break;
			// If the package is already installed, the row is marked done directly in the provider
			// instead of being downloaded.
			case notstarted:
				status = "未下载";
				holder.tv_button.setText("下载");
				holder.tv_button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(Util.checkAppInstalled(mContext,item.packageName)){
						ContentValues values = new ContentValues();
						values.put("status", Integer.valueOf(Constants.DownloadStatus.done.ordinal()));
						mContext.getContentResolver().update(DownloadProvider.CONTENT_URI,
								values,DownloadProvider.COLUMN_ITEMID+" = ?",new String[]{String.valueOf(item.itemid)});
					}else{
						postDownloadWifiOnly(item);
					}
				}
			});
			break;
			// Both paused and network-error rows resume through the same Wi-Fi check.
			case pause:
			case netError:
				status = "暂停下载";
				holder.tv_button.setText("继续");
				holder.tv_button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postDownloadWifiOnly(item);
				}
			});
			break;
			// Tapping a waiting row pauses it.
			case waiting:
				status = "正在等待";
				holder.tv_button.setText("等待");
				holder.tv_button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DownloadManager.getInstance(mContext).pauseDownload(item.itemid);
					}
				});
				break;
			default:
				break;
			}
			// The size line is the type label, then the status text, then the formatted current
			// and total sizes.
			switch(item.type){
			case Constants.TYPE_GAME:
				holder.size.setText("游戏 "+ status + " "+Util.formatFileSize(item.currentSize)+"/"+Util.formatFileSize(item.totalSize));
				break;
			default:
				holder.size.setText("视频 "+ status + " "+Util.formatFileSize(item.currentSize)+"/"+Util.formatFileSize(item.totalSize));
				break;
			}
		}
	}
	
	
	
	private final class ViewHolder{
		ImageView pic;
		TextView name;
		TextView size;
		View layout_check;
		ProgressBar progressbar;
		CheckBox iv_check;
		TextView tv_button;
	}
	
	/**
	 * Sets the row back to not-started and zeroes its progress, current size and download date,
	 * matched by itemid.
	 */
	private void resetDownloadStatus(DownloadItem item){
		//重置该状态
		ContentValues values = new ContentValues();
		values.put("status", Integer.valueOf(Constants.DownloadStatus.notstarted.ordinal()));
		values.put("progress", Integer.valueOf(0));
		values.put("currentSize", Integer.valueOf(0));
		values.put("downloadDate", Integer.valueOf(0));
		mContext.getContentResolver().update(DownloadProvider.CONTENT_URI,
				values,DownloadProvider.COLUMN_ITEMID+" = ?",new String[]{String.valueOf(item.itemid)});
	}
	
	/**
	 * Linear search that returns the first wrapper with an equal itemid, or null when the itemid
	 * is null or nothing matches.
	 */
	private CheckItem find(DownloadItem item){
		if(item.itemid != null){
			for(CheckItem checkItem : checkedList){
				if(item.itemid.equals(checkItem.item.itemid)){
					return checkItem;
				}
			}
		}
		return null;
		
	}
	
	/**
	 * Requeries, then rebuilds checkedList in the new cursor order. Existing wrappers keep their
	 * checked flag but get fresh data, new rows start unchecked, and vanished rows drop out.
	 * Example: the old list is A (checked), B and the cursor now holds B, C; the result is B
	 * (unchecked, updated) and C (new), and A is gone.
	 */
	@Override
	protected void onContentChanged() {
		synchronized (mCursorLocker) {
		    Cursor cursor = getCursor();
		    if(cursor != null){
		    	if(!cursor.isClosed()){
		    		cursor.requery();
		    	}
		    }
		
			Cursor newCursor = getCursor();
			List<CheckItem> needKeepItems = new ArrayList<CheckItem>();
			
			if(getCursor()!=null){
				if(!getCursor().isClosed()){
					if(newCursor.getCount() > 0&&newCursor.moveToFirst()){
						if(newCursor.getColumnCount()>0){
							do{
								DownloadItem newDowaloadItem = new DownloadItem(newCursor);
								CheckItem checkItem = find(newDowaloadItem);
								if(checkItem != null){
									checkItem.item = newDowaloadItem;
				    			
								}else{
									checkItem = new CheckItem(newCursor);
								}
								// CheckItem does not override equals, so this is an identity
								// check; it stops two rows with the same itemid from adding one
								// wrapper twice.
								if(!needKeepItems.contains(checkItem)){
									needKeepItems.add(checkItem);
								}
						   }while(newCursor.moveToNext());
							// Leaves the cursor on its first row after the scan.
							newCursor.moveToFirst();
						}
					}
				}
			}
			
			
			checkedList.clear();
			
			if(!needKeepItems.isEmpty()){
				checkedList.addAll(needKeepItems);
				
			}
		}
		 notifyDataSetChanged();
		
	}
	
	 /**
	  * Tells the fragment whether every row is now checked, so that its select-all control can
	  * follow.
	  */
	 private void checkEntireListStatus() {
		  if(isCheckedAll()) {
			  checkAllListener.onCheckAll();
		  } else {
			  checkAllListener.onNotCheckAll();
		  }
	 }
	/**
	 * Returns true for an empty list.
	 */
	private boolean isCheckedAll() {
		synchronized (this) {
			for(CheckItem item : checkedList){
				if(!item.checked){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Also returns true for an empty list, so an empty adapter counts as both all checked and all
	 * unchecked.
	 */
	public boolean isUnCheckedAll(){
		synchronized (this) {
			for(CheckItem item : checkedList){
				if(item.checked){
					return false;
				}
			}
		}
		return true;
	}
	
	class CheckItem{
		public CheckItem(Cursor c){
			item = new DownloadItem(c);
		}
		public DownloadItem item;
		public boolean checked = false;
	}
	
	
	/**
	 * When the wifi-only preference is set and Wi-Fi is not connected, a confirmation dialog is
	 * shown first; otherwise the download starts at once.
	 */
	private void postDownloadWifiOnly(DownloadItem item){
		boolean isWifiOnly = SharedPreferencesUtil.getWifiOnly(mContext);
		if(isWifiOnly&&!Util.isWifiConnected()){
			showDialog(item);
		}else{
			postDownloadWithOriginalUrl(item);
		}
	}
	
	private void postDownloadWithOriginalUrl(DownloadItem item){
		DownloadManager.getInstance(mContext).startDownload(item);
	}
	
	/**
	 * If the builder throws, the method returns without any dialog or download. The custom layout
	 * is set after show() so that it replaces the dialog's default content.
	 */
	private void showDialog(final DownloadItem item){
		AlertDialog dialog;
		try{
			dialog = new AlertDialog.Builder(mContext).create();
		}catch(Exception e){
			return;
		}
		final AlertDialog dlg = dialog;
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_wifionly);
        TextView tv_continue=(TextView)window.findViewById(R.id.tv_continue);
        TextView tv_cancel=(TextView)window.findViewById(R.id.tv_cancel);
        tv_continue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postDownloadWithOriginalUrl(item);
				dlg.dismiss();
			}
		});
        tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
