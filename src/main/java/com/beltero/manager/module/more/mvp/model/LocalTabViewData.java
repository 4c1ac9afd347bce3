/*
 * Holds the tab items and title text for a local-content tab page that reloads its data each time
 * it is shown. A null or empty tab list counts both as no data and as a reason to show the empty
 * view. The title text starts at a fixed default until it is set.
 */
package com.beltero.manager.module.more.mvp.model;

import com.beltero.manager.core.base.mvp.model.TabItemViewData;
import com.beltero.manager.core.base.mvp.model.ViewData;

import java.util.List;

public class LocalTabViewData implements ViewData {

    private List<TabItemViewData> titles;

    private String titleText = "本地";

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        // The null test comes first, so this is safe to call before setTitles has ever run.
        return titles == null || titles.size() <= 0;
    }

    @Override
    public boolean isNoData() {
        return titles == null || titles.size() <= 0;
    }

    public List<TabItemViewData> getTitles() {
        return titles;
    }

    public void setTitles(List<TabItemViewData> titles) {
        this.titles = titles;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
