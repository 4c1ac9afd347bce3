/*
 * Callbacks that a presenter uses to drive the recommendation list screen, added on top of the
 * RefreshView contract. They cover VR playback and cover state, visibility and position of the
 * bottom tag bar, refresh and load-more, date and background changes, per-item watch counts, and a
 * return-and-refresh step.
 */
package com.beltero.manager.module.recommend.mvp.View;

import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.base.mvp.view.RefreshView;

public interface RecommendMainView extends RefreshView {

    public void playVr();

    public void removeVr();
    /**
     * 隐藏底部导航栏
     * @param holder
     * @param position
     */
    public void hideTag(BaseRecyclerViewAdapter.ViewHolder holder, int position);

    /**
     * 显示底部导航栏
     * @param holder
     * @param position
     */
    public void showTag(BaseRecyclerViewAdapter.ViewHolder holder, int position);

    /**
     * 切换相应的标签
     */
    void changeItemPosition(int position);

    /**
     * 刷新数据
     */
    void startRefresh();

    /**
     * 播放中点击显示封面
     */
    void changeVrCoverShow();


    /**
     * 点击item后当前VR置为播放
     */
    void resetVrCover(int position);

    /**
     * 重置标签导航数据
     */
    void resetTags(int position);

    void startLoadMore();

    void stopLoadMore(int count);

    void changeDate();

    void changeBackgroundColor();

    void updateWatchCount(int position);

    void goBackAndRefresh();
}
