/*
 * Holds one topic detail page: the current content, its related list, media and image urls, and
 * play settings derived from the category. Several setters have side effects, so call order
 * matters: setCategoryType sets play type and count label, and must precede setMediaUrl, whose
 * "&flag=" trim depends on the category; setContentBean copies the resource key into sid and must
 * precede setContentBeanList, which drops the current content from the related list. The metadata
 * getters return null, false or an empty list when any link of content, whaley data or metadata is
 * missing.
 */
package com.beltero.manager.module.discovery.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.recommend.MediaFilesBean;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailViewData implements ViewData, Constants {
    private String sid, amountStr;
    private int categoryType;
    //区分2D，3D，VR类型
    private String countType = "VR";
    private String projectid, choiceid, mediaUrl, imageUrl,intro;
    private ContentBean contentBean;
    private long duration;
    private List<ContentBean> contentBeanList;
    private int playType;
    private boolean isHideDes;

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return false;
    }

    @Override
    public boolean isNoData() {
        // Tests the stored list, not the trimmed view getContentBeanList returns.
        return contentBeanList == null || contentBeanList.size() == 0;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        // Everything from the first "&flag=" is cut, so "a?b=1&flag=2" becomes "a?b=1", but only
        // when the category is already TYPE_CATEGORY_3DLIST.
        if (!StrUtil.isEmpty(this.mediaUrl) && categoryType == TYPE_CATEGORY_3DLIST && this.mediaUrl.contains("&flag=")) {
            this.mediaUrl = this.mediaUrl.substring(0, this.mediaUrl.indexOf("&flag="));
        }
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        // Short categories get short play and "2d", 3D categories get 3D play and "3d", and every
        // other value gets panoramic play, "vr" and a hidden description. isHideDes is only ever
        // set to true here, so moving from an unknown category to a known one keeps it true.
        switch (this.categoryType) {
            case TYPE_CATEGORY_SHORT:
            case TYPE_CATEGORY_SHORTLIST:
                setPlayType(TYPE_PLAY_SHORT);
                setCountType("2d");
                break;
            case TYPE_CATEGORY_3D:
            case TYPE_CATEGORY_3DLIST:
                setPlayType(TYPE_PLAY_3D);
                setCountType("3d");
                break;
            default:
                setHideDes(true);
                setPlayType(TYPE_PLAY_PANO);
                setCountType("vr");
                break;
        }
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public String getCountType() {
        return countType;
    }

    public void setCountType(String countType) {
        this.countType = countType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isHideDes() {
        return isHideDes;
    }

    public void setHideDes(boolean hideDes) {
        isHideDes = hideDes;
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
        // A null content leaves sid unchanged.
        if (contentBean != null) {
            setSid(contentBean.getResource_key());
        }
    }

    public List<ContentBean> getContentBeanList() {
        // Three or more items give a subList view of the first three, so five items yield indexes
        // 0 to 2 backed by the stored list; shorter lists are returned as they are.
        if (contentBeanList != null && contentBeanList.size() > 2) {
            return contentBeanList.subList(0, 3);
        }
        return contentBeanList;
    }

    public void setContentBeanList(List<ContentBean> contentBeanList) {
        // Removes only the first element equal to the current content, and it edits the caller's
        // list in place.
        if (contentBeanList != null && contentBeanList.contains(getContentBean())) {
            contentBeanList.remove(contentBeanList.indexOf(getContentBean()));
        }
        this.contentBeanList = contentBeanList;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * The first file's url wins, with its "&flag=" tail cut when its source is "levo". A later
     * file whose source is "vr" replaces it, and the first such one is used. An empty or missing
     * file list gives "".
     */
    public String getUrl(ContentBean contentBean){
        // contentBean and its whaley data must be non-null.
        List<MediaFilesBean> beanList=contentBean.getWhaleydata().getMediaFiles();
        String url="";
        for(int i=0;beanList!=null&&i<beanList.size();i++){
            if(i==0){
                url=beanList.get(0).getUrl();
                if("levo".equals(beanList.get(0).getSource())){
                    if(url.contains("&flag=")){
                        url=url.substring(0,url.indexOf("&flag="));
                    }
                }
            }else{
                if("vr".equals(beanList.get(i).getSource())){
                    url=beanList.get(i).getUrl();
                    break;
                }
            }
        }
        return url;
    }

    public boolean isMetadataNotEmpty(){
        // Guards the same chain that getScore and getTag walk.
        if(contentBean!=null&&contentBean.getWhaleydata()!=null&&contentBean.getWhaleydata().getMetadata()!=null){
            return true;
        }else{
            return false;
        }
    }

    public String getScore() {
        // Stays null when any link of the chain is missing.
        String score=null;
        if(contentBean!=null&&contentBean.getWhaleydata()!=null&&contentBean.getWhaleydata().getMetadata()!=null){
            score=contentBean.getWhaleydata().getMetadata().getScore();
        }
        return score;
    }

    public List<String> getTag() {
        // Each tag is wrapped in '#', and at most three are kept: tags a, b, c, d give "#a#",
        // "#b#", "#c#".
        List<String> tagList = new ArrayList<>();
        if(contentBean!=null&&contentBean.getWhaleydata()!=null&&contentBean.getWhaleydata().getMetadata()!=null) {
            if(contentBean.getWhaleydata().getMetadata().getTag()==null
                    ||contentBean.getWhaleydata().getMetadata().getTag().size()<=0){
                return tagList;
            }
            for (int i = 0; i < contentBean.getWhaleydata().getMetadata().getTag().size(); i++) {
                tagList.add("#" + contentBean.getWhaleydata().getMetadata().getTag().get(i) + "#");
                if (tagList.size() >= 3) {
                    break;
                }
            }
        }
        return tagList;
    }
}
