/*
 * Declares the callbacks a live detail screen implements to redraw its content and its watcher
 * count.
 */
package com.beltero.manager.module.live.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface LiveDetailView extends BaseMVPView {

    /**
     * 更新直播内容
     */
    public void updateItem();

    /**
     * 观看人数发生变化
     */
    public void updateWatchingCount();

}
