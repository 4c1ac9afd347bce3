/*
 * Refreshable game list view that also refreshes its banner and takes an int size for its download
 * text.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.RefreshView;

public interface GameTabListView extends RefreshView {

    void updateBanner();

    void updateDownloadText(int size);

}
