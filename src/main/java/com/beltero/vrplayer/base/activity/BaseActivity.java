/*
 * Base activity that fixes the setup order and adds toast helpers. onCreate records the class name
 * in TAG, runs platform setup, then initView, which sets the layout from getLayoutId, and last
 * setViews, so widgets exist before setViews uses them. showToastOnBackThread sends a toast to the
 * main thread.
 */
package com.beltero.vrplayer.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.beltero.vrplayer.base.view.BaseView;

public abstract class BaseActivity extends Activity implements BaseView {
	/**
	 * Static, so every subclass shares it; it holds the simple name of whichever activity ran
	 * onCreate last.
	 */
	protected static String TAG;
	private Handler handler;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		TAG = getClass().getSimpleName();
		super.onCreate(savedInstanceState);
		initView(savedInstanceState);
		setViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 设置界面布局
	 * 
	 * @return 布局ID
	 */
	protected abstract int getLayoutId();

	protected void initView(@Nullable Bundle savedInstanceState) {
		setContentView(getLayoutId());
	}

	protected abstract void setViews();

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showToastOnBackThread(final String text) {
		checkHandlerInstance();
		handler.post(new Runnable() {
			@Override
			public void run() {
				showToast(text);
			}
		});
	}

	private void checkHandlerInstance() {
		// Created on first use and bound to the main looper, so posted toasts run on the UI thread
		// whichever thread calls.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
	}
}
