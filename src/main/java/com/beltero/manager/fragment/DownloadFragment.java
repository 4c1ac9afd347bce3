/*
 * Shows the download records from the download provider in a grid and lets the user select and
 * delete them. onCreateView queries the provider once, newest first, and hands the cursor to the
 * adapter, which holds the check state. The select-all box and the adapter keep each other in step
 * through OnCheckedListener. While the box mirrors the adapter, its listener is detached, so
 * nothing calls back into checkAll or unCheckAll. showEdit shows or hides the selection controls
 * and needs onCreateView to have run first. While attached, the fragment pauses every download
 * when caching is enabled and Wi-Fi is not active.
 */
package com.beltero.manager.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Toast;

import com.beltero.manager.Constants;
import com.beltero.manager.R;
import com.beltero.manager.adapter.DownLoadVideoAdapter;
import com.beltero.manager.db.DownloadProvider;
import com.beltero.manager.core.utils.WifiCacheObserver;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.widget.DeleteConfirmDialog;
import com.umeng.analytics.MobclickAgent;

public class DownloadFragment extends Fragment implements View.OnClickListener,WifiCacheObserver.WifiCacheListener {
	
	/**
	 * Excludes the row whose item id equals the fixed marker, and any row whose status equals the
	 * delete status's ordinal, compared as text.
	 */
	public static final String DOWNLOAD_SELECTION = DownloadProvider.COLUMN_ITEMID+" <> '"+"WHALEY_VR_APP"+"'"
			+" and "+"status"+" <> '"+Constants.DownloadStatus.delete.ordinal()+"'";

	private Uri mUri;
	
	private Cursor cursor;

	private GridView lv_download;
	private DownLoadVideoAdapter mAdapter;
	
	private View checkAll, deleteCheck;
	private CheckBox checkAllCheckBox;
	
	public DownloadFragment() {  
		mUri = DownloadProvider.CONTENT_URI;
	}
	
	
	/**
	 * Passes a user change of the select-all box on to the adapter, which checks or clears every
	 * row.
	 */
	CompoundButton.OnCheckedChangeListener checkAllListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				mAdapter.checkAll();
			}else{
				mAdapter.unCheckAll();
			}
		}
	};

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	                         Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_file_download,
				container, false);  
		
		checkAll = rootView.findViewById(R.id.rl_check_all);
		checkAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping anywhere on the row flips the box, which fires checkAllListener.
				checkAllCheckBox.setChecked(!checkAllCheckBox.isChecked());
			}
		});
		checkAllCheckBox = (CheckBox) rootView.findViewById(R.id.cb_check_all);
		
		deleteCheck = rootView.findViewById(R.id.tv_delete);
		
		lv_download = (GridView) rootView.findViewById(R.id.gv_video);
		String sort = DownloadProvider.COLUMN_ID + " DESC";
		// Sorted by id descending so the newest download comes first; the cursor is handed to the
		// adapter and detached again in onDestroyView.
		cursor = getActivity().getContentResolver().query(mUri, null, DOWNLOAD_SELECTION, null, sort);
		OnCheckedListener listener = new OnCheckedListener() {
			
			@Override
			public void onNotCheckAll() {
				// The listener is removed first so that mirroring the adapter's state does not
				// call unCheckAll and clear the other selections; it is put back right after.
				checkAllCheckBox.setOnCheckedChangeListener(null);
				checkAllCheckBox.setChecked(false);
				checkAllCheckBox.setOnCheckedChangeListener(checkAllListener);
			}
			
			@Override
			public void onCheckAll() {
				checkAllCheckBox.setOnCheckedChangeListener(null);
				checkAllCheckBox.setChecked(true);
				checkAllCheckBox.setOnCheckedChangeListener(checkAllListener);
			}
		};
		mAdapter = new DownLoadVideoAdapter(getActivity(), R.layout.item_download_video, cursor, true, listener);
		
		checkAllCheckBox.setOnCheckedChangeListener(checkAllListener);
		
		deleteCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With nothing checked only a short toast appears; otherwise rows are deleted only
				// after the dialog is confirmed.
				if(mAdapter.isUnCheckedAll()){
					Toast.makeText(DownloadFragment.this.getActivity(), "未选中任何项", Toast.LENGTH_SHORT).show();
				}else{
					new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmListener() {
						
						@Override
						public void onConfirm() {
							mAdapter.deleteChecked();
						}
						
						@Override
						public void onCancel() {
							
						}
					}).show();
				}
						
					
			}
		});
		
		lv_download.setAdapter(mAdapter);
		lv_download.setEmptyView(rootView.findViewById(R.id.empty));

		return rootView;  
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DownloadFragment"); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DownloadFragment");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mAdapter.changeCursor(null);
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Paired with unregisterListener in onDetach, so callbacks follow the attach lifecycle
		// rather than the view's.
		WifiCacheObserver.registerListener(this);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		WifiCacheObserver.unregisterListener(this);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	public void showEdit(boolean show) {
		if(show) {
			checkAll.setVisibility(View.VISIBLE);
			mAdapter.startCheck();
			deleteCheck.setVisibility(View.VISIBLE);
		}else {
			checkAll.setVisibility(View.GONE);
			// Unchecking fires checkAllListener, which clears every selection before check mode
			// stops.
			checkAllCheckBox.setChecked(false);
			mAdapter.stopCheck();
			deleteCheck.setVisibility(View.GONE);
		}
	}
	
	
	public interface OnCheckedListener {
		void onNotCheckAll();
		void onCheckAll();
	}


	@Override
	public void onCacheEnabled() {
		// The activity check skips the work once the fragment has left its activity.
		Activity a = getActivity();
		if (a != null) {
			if (!Util.isWiFiActive()) {
				mAdapter.pauseAll();
			}
		}
	}


	@Override
	public void onCacheDisabled() {
		
	}
}
