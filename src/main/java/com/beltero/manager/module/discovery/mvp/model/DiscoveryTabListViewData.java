/*
 * View data for one discovery tab list. On top of its SmallTypeViewData base it keeps the tab's
 * banner entries, position, span count and category.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.HotRecommendResponse;

import java.util.List;

public class DiscoveryTabListViewData extends SmallTypeViewData {
    private List<HotRecommendResponse.DataBean> bannerDatas;
    private int position;
    private int spanCount;
    private int category;//分类
    private String title;

    public List<HotRecommendResponse.DataBean> getBannerDatas() {
        return bannerDatas;
    }

    public void setBannerDatas(List<HotRecommendResponse.DataBean> bannerDatas) {
        this.bannerDatas = bannerDatas;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Reads and writes this class's own title field instead of the base class's title.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

}
