/*
 * Callbacks a presenter uses to drive a download list: count text, refresh or empty state, edit
 * mode, row removal, check marks and a red dot.
 */
package com.beltero.manager.module.more.mvp.view;

import com.beltero.manager.core.base.mvp.view.BaseMVPView;

public interface DownLoadView extends BaseMVPView{
    void updateDownloadText(int count);
    void updateList();
    void noList();
    void showEdit();
    void cancelEdit();
    void remove(int position);
    void updateCheck();
    void setRedPointVisible(boolean visible);
    void updateMainList();//更新主页列表
}
