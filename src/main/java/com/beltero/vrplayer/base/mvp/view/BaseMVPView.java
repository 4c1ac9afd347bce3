/*
 * Joins BaseView's context and toast calls with MVPView and adds showing and hiding a loading
 * state.
 */
package com.beltero.vrplayer.base.mvp.view;

import com.beltero.vrplayer.base.view.BaseView;

public interface BaseMVPView extends BaseView, MVPView {
	/**
	 * 加载中状态
	 */
	void onLoading();

	void onHideLoading();
}
