/*
 * Binds a presenter to one MVPView type, which attatchMVPView sets and dettatchMVPView drops.
 */
package com.beltero.vrplayer.base.mvp.presenter;

import com.beltero.vrplayer.base.mvp.view.MVPView;

public interface Presenter<MVPVIEW extends MVPView> {

	public void attatchMVPView(MVPVIEW MVPView);

	public void dettatchMVPView();
}
