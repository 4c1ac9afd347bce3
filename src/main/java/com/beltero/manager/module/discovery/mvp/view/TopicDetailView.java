/*
 * Topic-detail view contract for list refresh, cover alpha, snackbar and watch-count updates
 * driven by a presenter.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface TopicDetailView extends BaseMVPView{

    void updateList();

    void setCoverAlpha(float alpha);

    void showSnackBar();

    void updateWatchCount();

}
