/*
 * Lets a presenter either refresh the main list or show its empty state.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface HistoryView extends BaseMVPView{

    void noMainList();

    void updateMainList();

}
