package com.beltero.vrplayer.base.view;

import android.content.Context;

/**
 * Common view contract shared by BaseActivity and the MVP views.
 */
public interface BaseView {
	/**
	 * 获取Context
	 * 
	 * @return
	 */
	public Context getContext();

	/**
	 * 显示Toast
	 * 
	 * @param text
	 */
	void showToast(String text);
	/**
	 * 在子线程中弹出Toast
	 * @param text
	 */
	void showToastOnBackThread(String text);

}
