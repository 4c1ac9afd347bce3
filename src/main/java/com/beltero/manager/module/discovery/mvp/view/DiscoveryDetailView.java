/*
 * Detail-screen view contract that a presenter drives. It pushes info and list refreshes, playback
 * start, back colour, cover alpha, a snackbar, the watch count, hiding the description and the
 * download state.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface DiscoveryDetailView extends BaseMVPView{

    void updateInfo();

    void updateList();

    void startPlay();

    void setBackColor();

    void setCoverAlpha(float alpha);

    void showSnackBar();

    void updateWatchCount();

    void hideDes();

    void setDownloadStatus(boolean isDownload);

}
