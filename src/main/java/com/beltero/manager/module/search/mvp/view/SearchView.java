/*
 * View contract the search presenter calls through onSearch after saving a keyword.
 */
package com.beltero.manager.module.search.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface SearchView extends BaseMVPView {

    /**
     * 搜索
     *
     * @param text 需要搜索的关键字
     */
    void onSearch(String text);
}
