/*
 * Holds a topic page: a head plate whose list becomes the detail items, the other plates kept by
 * convert, the page ids and a parallax image height. Refresh, empty-view and no-data all turn on
 * headTopicBean being null, so the page reloads on show until a head plate is set. getUrl picks a
 * playback url the same way as TopicDetailViewData.getUrl, but returns null where that one returns
 * "" for a null or empty file list.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.bean.recommend.MediaFilesBean;
import com.beltero.manager.core.base.mvp.model.ViewData;

import java.util.ArrayList;
import java.util.List;

public class TopicViewData implements ViewData {
    private String projectid, choiceid;
    private List<PlateBean> topicBeanList;
    private List<ContentBean> topicDetailBeanList;
    private PlateBean headTopicBean;
    private int mParallaxImageHeight = 0;

    @Override
    public boolean isRefreshDataOnShow() {
        // While no head plate is set, the page refreshes each time it shows.
        return headTopicBean == null;
    }

    @Override
    public boolean isShowEmptyView() {
        return headTopicBean == null;
    }

    @Override
    public boolean isNoData() {
        return headTopicBean == null;
    }

    public String getChoiceid() {
        return choiceid;
    }

    public void setChoiceid(String choiceid) {
        this.choiceid = choiceid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public List<ContentBean> getTopicDetailBeanList() {
        return topicDetailBeanList;
    }

    public void setTopicDetailBeanList(List<ContentBean> topicDetailBeanList) {
        this.topicDetailBeanList = topicDetailBeanList;
    }

    public List<PlateBean> getTopicBeanList() {
        return topicBeanList;
    }

    public void setTopicBeanList(List<PlateBean> topicBeanList) {
        this.topicBeanList = topicBeanList;
    }

    public PlateBean getHeadTopicBean() {
        return headTopicBean;
    }

    public void setHeadTopicBean(PlateBean headTopicBean) {
        this.headTopicBean = headTopicBean;
        // A null plate keeps the previous detail list; a non-null one replaces it with the plate's
        // own list.
        if (headTopicBean != null) {
            topicDetailBeanList = headTopicBean.getList();
        }
    }

    /**
     * Keeps plates whose projectid differs from this page's, replacing the earlier ones.
     * projectid must be set. The list stays null if no plate is kept.
     */
    public void convert(List<PlateBean> plateBeanList) {
        // Reset first so an earlier result never mixes in. With projectid "p1" and plates p1, p2,
        // p3 the result is p2, p3. plateBeanList must be non-null.
        topicBeanList = null;
        for (PlateBean data : plateBeanList) {
            if (!projectid.equals(data.getProjectid())) {
                if (topicBeanList == null) {
                    topicBeanList = new ArrayList<>();
                }
                topicBeanList.add(data);
            }
        }
    }

    public int getmParallaxImageHeight() {
        return mParallaxImageHeight;
    }

    public void setmParallaxImageHeight(int mParallaxImageHeight) {
        this.mParallaxImageHeight = mParallaxImageHeight;
    }

    public String getUrl(ContentBean contentBean){
        // contentBean and its whaley data must be non-null.
        List<MediaFilesBean> beanList=contentBean.getWhaleydata().getMediaFiles();
        String url=null;
        if(beanList!=null) {
            for (int i = 0; i < beanList.size(); i++) {
                // The first file's url is taken and, when its source is "levo", cut before
                // "&flag="; the first later file with source "vr" replaces it. Files levo
                // "a&flag=1", other, vr "b" give "b", while levo "a&flag=1" alone gives "a".
                if (i == 0) {
                    url = beanList.get(0).getUrl();
                    if ("levo".equals(beanList.get(0).getSource())) {
                        if (url.contains("&flag=")) {
                            url = url.substring(0, url.indexOf("&flag="));
                        }
                    }
                } else {
                    if ("vr".equals(beanList.get(i).getSource())) {
                        url = beanList.get(i).getUrl();
                        break;
                    }
                }
            }
        }
        return url;
    }
}
