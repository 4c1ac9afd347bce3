/*
 * Declares the contract that the main launcher screen offers to its presenter. The presenter
 * pushes UI changes through these calls: blur, download state, tips, the app update prompt, the
 * player check dialog and tab show or cancel. It also reads back the bottom view's height and a
 * drawn bitmap.
 */
package com.beltero.manager.module.launcher.mvp.view;

import android.graphics.Bitmap;

import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface MainView extends BaseMVPView {
    /**
     * 模糊顶部
     */
    void changeBlur();

    /**
     * 下载状态变化
     *
     * @param statusChange
     */
    void onDownloadStatusChange(boolean statusChange);

    /**
     * 获取bottomView高度
     */
    int getBottomViewHeight();

    /**
     * 获取绘制的图片
     */
    Bitmap getDrawBitmap();

    /**
     * 显示提示
     */
    void showTips();

    /**
     * 更新app
     */
    void updateApp(UpdateBean.DataBean dataBean);

    /**
     * 显示播放器检测
     */
    void showPlayerDetectDialog();

    /**
     * 切换标签显示
     */
    void onDisplayTab();

    /**
     * tab取消
     */
    void onCancelTab();
}
