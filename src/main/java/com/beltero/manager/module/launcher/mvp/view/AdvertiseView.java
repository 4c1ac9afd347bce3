/*
 * Declares the view callback that an advertisement screen's presenter calls to refresh its
 * on-screen timer.
 */
package com.beltero.manager.module.launcher.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface AdvertiseView extends BaseMVPView {
    /**
     * Takes no arguments, so the implementing view keeps and advances its own timer state.
     */
    void updateTimer();
}
