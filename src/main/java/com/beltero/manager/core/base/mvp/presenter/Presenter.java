/*
 * Minimal contract for attaching an MVPView to a presenter and detaching it.
 */
package com.beltero.manager.core.base.mvp.presenter;

import com.beltero.manager.core.base.mvp.view.MVPView;

public interface Presenter<MVPVIEW extends MVPView>{

    public void attatchMVPView(MVPVIEW mvpview);
    public void dettatchMVPView();
}
