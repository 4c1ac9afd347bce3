/*
 * Holds the state of a content detail screen: metadata, media URL, play and count types, duration,
 * and a list of related items. The related list is rebuilt either from a relative-items response
 * through revertRelative or from a content list through setContentBeanList, and each call replaces
 * the earlier list. Several setters also set other fields: setCategoryType sets play type, count
 * type and the hide-description flag, setMetadataBean sets the duration, and setMediaUrl trims its
 * input according to the current category type. For that reason, categoryType should be set before
 * the media URL. All three ViewData flags report true while no metadata is set.
 */
package com.beltero.manager.module.discovery.mvp.model;

import android.text.TextUtils;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.DetailRelativeResponse;
import com.beltero.manager.bean.PanoramicDetailResponse;
import com.beltero.manager.core.base.mvp.model.ViewData;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.StrUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.vrplayer.VRPanPlayerBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DiscoveryDetailViewData implements ViewData, Constants {
    private PanoramicDetailResponse.DataBean.MetadataBean metadataBean;
    private String mediaUrl;
    private String sid;
    private boolean isTopic = false;
    private int categoryType;
    //是否隐藏视频的简介
    private boolean isHideDes;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    private String downloadUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;

    public List<DetailRelativeItemData> getRelativeItemDataList() {
        return relativeItemDataList;
    }

    private List<DetailRelativeItemData> relativeItemDataList;

    private VRPanPlayerBean vrPanPlayerBean;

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

    private String amountStr;

    public VRPanPlayerBean getVrPanPlayerBean() {
        return vrPanPlayerBean;
    }

    public void setVrPanPlayerBean(VRPanPlayerBean vrPanPlayerBean) {
        this.vrPanPlayerBean = vrPanPlayerBean;
    }


    /**
     * Builds a new related list with one item per response entry, in response order. A null list
     * throws. playCount is copied here but stays 0 on the content-list path.
     */
    public void revertRelative(List<DetailRelativeResponse.DataBean> dataBeanlist) {
        relativeItemDataList = new ArrayList<>();
        for (DetailRelativeResponse.DataBean dataBean : dataBeanlist) {
            DetailRelativeItemData itemData = new DetailRelativeItemData();
            itemData.title = dataBean.getItem_title();
            // Prefers item_icon2 and falls back to item_icon1 only when icon2 is null or empty.
            if (!TextUtils.isEmpty(dataBean.getItem_icon2()))
                itemData.pic = dataBean.getItem_icon2();
            else itemData.pic = dataBean.getItem_icon1();
            itemData.duration = dataBean.getItem_duration();
            itemData.playCount = dataBean.getPlay();
            itemData.sid = dataBean.getItem_sid();
            relativeItemDataList.add(itemData);
        }
    }

    /**
     * Rebuilds the related list from content beans. It first drops the bean whose resource key
     * equals this item's sid, so the current item does not list itself, and then keeps at most a
     * random few of the rest. A null list leaves the related list empty rather than null.
     */
    public void setContentBeanList(ArrayList<ContentBean> contentBeenList) {
        relativeItemDataList = new ArrayList<>();
        if (contentBeenList != null) {
            Iterator<ContentBean> it = contentBeenList.iterator();
            while(it.hasNext()){
                ContentBean contentBean = it.next();
                // sid must be set before this call, because it is dereferenced for every bean.
                // Matches are removed through the iterator, which changes the caller's list.
                if (sid.equals(contentBean.getResource_key())){
                    it.remove();
                }
            }
            // With more than three beans left, Util.randomSet is given the index range 0 to size-1
            // and a count of 3. The indices it puts in the set choose the beans. For example, 7
            // beans give the range 0..6.
            if (contentBeenList.size() > 3) {
                HashSet<Integer> set = new HashSet<>();
                Util.randomSet(0, contentBeenList.size() - 1, 3, set);
                for (Integer i : set) {
                    ContentBean dataBean = contentBeenList.get(i);
                    addDataList(dataBean);

                }

            } else {
                // Three or fewer beans are all kept, in list order.
                for (ContentBean dataBean : contentBeenList) {
                    addDataList(dataBean);
                }
            }
        }

    }

    /**
     * Converts one content bean into a related item and appends it. The duration stays null when
     * whaleydata or its metadata is missing.
     */
    private void addDataList(ContentBean dataBean) {
        DetailRelativeItemData itemData = new DetailRelativeItemData();
        itemData.title = dataBean.getTitle();
        itemData.pic = dataBean.getTitlepic();
        if (dataBean.getWhaleydata() != null && dataBean.getWhaleydata().getMetadata() != null)
            itemData.duration = dataBean.getWhaleydata().getMetadata().getDuration();
        itemData.sid = dataBean.getResource_key();
        relativeItemDataList.add(itemData);
    }

    @Override
    public boolean isShowEmptyView() {
        return metadataBean == null;
    }

    @Override
    public boolean isNoData() {
        return metadataBean == null;
    }

    @Override
    public boolean isRefreshDataOnShow() {
        return metadataBean == null;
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

    private String projectid;
    private String choiceid;

    public boolean isTopic() {
        return isTopic;
    }

    public void setTopic(boolean topic) {
        isTopic = topic;
    }

    public String getMediaUrl() {

        return mediaUrl;
    }


    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
        // Null or empty URLs are stored as given. Trimming applies only to the 3D list category,
        // so it depends on categoryType already being set.
        if (!StrUtil.isEmpty(this.mediaUrl)) {
            if (categoryType == TYPE_CATEGORY_3DLIST){
                if (this.mediaUrl.contains("&flag=")){
                    // Cuts the URL at the first "&flag=" and drops that marker and everything
                    // after it. For example, "a?id=5&flag=1" becomes "a?id=5".
                    this.mediaUrl = this.mediaUrl.substring(0, this.mediaUrl.indexOf("&flag="));
                }
            }
        }
    }


    public PanoramicDetailResponse.DataBean.MetadataBean getMetadataBean() {
        return metadataBean;
    }

    public void setMetadataBean(PanoramicDetailResponse.DataBean.MetadataBean metadataBean) {
        this.metadataBean = metadataBean;
        // The metadata duration string is parsed and multiplied by 1000, so "90" gives 90000. A
        // null or non-numeric duration throws NumberFormatException, which is caught; the earlier
        // duration then stays in place.
        if (metadataBean != null)
            try {
                setDuration(Long.parseLong(this.metadataBean.getDuration()) * 1000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        // Defaults the description to hidden; only the 3D categories below show it again.
        setHideDes(true);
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
                setHideDes(false);
                break;
            // Any category not listed above, including unknown values, is played as panorama and
            // counted as "vr".
            default:
                setPlayType(TYPE_PLAY_PANO);
                setCountType("vr");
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

    private int playType;
    private String countType;
    private long duration;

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
}
