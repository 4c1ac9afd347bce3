/*
 * Contract driven by SettingPresenter: logout button visibility, the update or no-update result,
 * cache size redisplay and the selected clear level (0 or 1).
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface SettingView extends BaseMVPView {
    void showOrHideLogoutButton(boolean isLogin);

    void updateApp();

    void unUpdateApp();

    void updataCacheSize();

    void switchClearLevel(int clearlevel);
}
