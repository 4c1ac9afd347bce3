/*
 * Game-detail view contract in which a presenter calls one method per state: download, wait,
 * progress, continue, install, open.
 */
package com.beltero.manager.module.discovery.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface GameDetailView extends BaseMVPView{

   void updateInfo();

   void updateToInstall();

   void updateToWait();

   void updateProgress();

   void updateToOpen();

   void updateToContinue();

   void updateToDownload();

}
