/*
 * View contract for search history, adding one callback, updateDate, to BaseMVPView.
 */
package com.beltero.manager.module.search.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface SearchHistoryView extends BaseMVPView {

    void updateDate();
}
