/*
 * View contract for the search-result list; it adds nothing to RefreshView.
 */
package com.beltero.manager.module.search.mvp.view;

import com.beltero.manager.core.base.mvp.view.RefreshView;

public interface SearchResultView extends RefreshView {
}
