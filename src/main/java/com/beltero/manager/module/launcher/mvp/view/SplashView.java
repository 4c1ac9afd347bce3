/*
 * Declares the splash screen's view contract, through which the presenter asks the view to load
 * its main image and its logo.
 */
package com.beltero.manager.module.launcher.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface SplashView extends BaseMVPView {
    /**
     * 加载图片
     */
    void loadImage();

    /**
     * 加载logo图片
     */
    void loadLogoImage();
}
