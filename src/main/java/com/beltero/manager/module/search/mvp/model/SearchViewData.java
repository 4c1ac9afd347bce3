/*
 * Keeps the content type for the search screen; its flags report never empty, never reloading on
 * show and never showing an empty view.
 */
package com.beltero.manager.module.search.mvp.model;

import com.beltero.manager.core.base.mvp.model.ViewData;

public class SearchViewData implements ViewData {

    /**
     * 搜索的内容类型 1：全景视频，5：VR3D视频
     */
    private int type;

    @Override
    public boolean isRefreshDataOnShow() {
        return false;
    }

    @Override
    public boolean isNoData() {
        return false;
    }

    public int getType() {
        return type;
    }

    /**
     * Folds 7 into 1 and 11 into 5; any other value is stored unchanged.
     */
    public void setType(int type) {
        if (type == 7) {
            type = 1;
        } else if(type == 11){
            type = 5;
        }
        this.type = type;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }
}
