/*
 * Holds one row of the recommendation RecyclerView: display text, image URLs, tag, colour, date
 * and VR flags, plus the ContentBean the row came from. Several setters derive other fields:
 * setCategory fills in the tag label, its colours and the content type; setTagIndex picks a colour
 * from COLORS; setToday toggles the go-back rocket; setVrImageUrl turns on the VR section.
 * Equality and hashing use only resourceKey and category, so two rows with the same pair compare
 * equal even if their display fields differ. Colour constants are read from app resources when the
 * class loads.
 */
package com.beltero.manager.module.recommend.mvp.model;

import android.graphics.Color;

import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.Logger;
import com.beltero.manager.core.utils.StrUtil;

import java.io.Serializable;
import java.util.Random;

/**
 * RecyclerView 数据实体类
 */
public class RecommendItemData implements Serializable, Constants{
    /**
     * Row layout kinds for the type field; setType accepts any int and does not check it against
     * these five values.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AD = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_BIG_IMAGE = 3;
    public static final int TYPE_NEWS = 4;
    //标签
    public static final int COLOR_TAG_VR = VRApplication.getContext().getResources().getColor(R.color.color12);
    public static final int COLOR_TAG_LIVE = VRApplication.getContext().getResources().getColor(R.color.color13);
    public static final int COLOR_TAG_3DMOVIE = VRApplication.getContext().getResources().getColor(R.color.color14);
    public static final int COLOR_TAG_NEWS = VRApplication.getContext().getResources().getColor(R.color.color15);
    public static final int COLOR_TAG_TOPIC = VRApplication.getContext().getResources().getColor(R.color.color16);

    public static final int COLOR_TAG_VR_BG = VRApplication.getContext().getResources().getColor(R.color.color12_alpha_50);
    public static final int COLOR_TAG_LIVE_BG = VRApplication.getContext().getResources().getColor(R.color.color13_alpha_50);
    public static final int COLOR_TAG_3DMOVIE_BG = VRApplication.getContext().getResources().getColor(R.color.color14_alpha_50);
    public static final int COLOR_TAG_NEWS_BG = VRApplication.getContext().getResources().getColor(R.color.color15_alpha_50);
    public static final int COLOR_TAG_TOPIC_BG = VRApplication.getContext().getResources().getColor(R.color.color16_alpha_50);

    /**
     * Nine colours read by setTagIndex at tagIndex - 1, so tagIndex 1 maps to the first entry and
     * 9 to the last.
     */
    public static final int[] COLORS = new int[]{Color.parseColor("#EB9BDE")
            , Color.parseColor("#C39BEB")
            , Color.parseColor("#91B1F7")
            , Color.parseColor("#5DC0FF")
            , Color.parseColor("#68DFC6")
            , Color.parseColor("#99DA6D")
            , Color.parseColor("#F7D154")
            , Color.parseColor("#FFB86B")
            , Color.parseColor("#FF7C87")};

    public static int TAG_ICON_LAST = R.mipmap.icon_tag_last;
    public static int TAG_ICON_NEXT = R.mipmap.icon_tag_next;
    public static int TAG_ICON_LOADING = R.mipmap.icon_tag_loading;
    public static int TAG_ICON_LOADING_FAIL = R.mipmap.icon_tag_loading_fail;

    //完整的
    public static final int[] TAG_ICONS = new int[]{
            R.mipmap.icon_tag_1,
            R.mipmap.icon_tag_2,
            R.mipmap.icon_tag_3,
            R.mipmap.icon_tag_4,
            R.mipmap.icon_tag_5,
            R.mipmap.icon_tag_6,
            R.mipmap.icon_tag_7,
            R.mipmap.icon_tag_8,
            R.mipmap.icon_tag_9,
            R.mipmap.icon_tag_10,
            R.mipmap.icon_tag_11,
            R.mipmap.icon_tag_12,
            R.mipmap.icon_tag_13,
            R.mipmap.icon_tag_14,
            R.mipmap.icon_tag_15,
            R.mipmap.icon_tag_16,
            R.mipmap.icon_tag_17,
            R.mipmap.icon_tag_18,
            R.mipmap.icon_tag_19,
            R.mipmap.icon_tag_26,
            R.mipmap.icon_tag_28,
            R.mipmap.icon_tag_29,
            R.mipmap.icon_tag_30,
            R.mipmap.icon_tag_31,
            R.mipmap.icon_tag_32,
            R.mipmap.icon_tag_33,
            R.mipmap.icon_tag_34,
            R.mipmap.icon_tag_35,
    };

    private int type;
    private String title;
    private String titleDes;
    private String des;
    private String imageUrl;
    private String headIcon;
    private String tag;
    /**
     * Starts at the zero-count text that isPlayCountEmpty treats as empty, so a row never given a
     * count reports empty.
     */
    private String playCountStr = "0次播放";
    private String toDayText = "今日推荐";
    private int tagColor;
    private int tagStrokeColor;
    private float rate;
    private String rateStr;
    private int tagIndex;
    private int color;
    private int category;
    private boolean isShowTag;//是否显示标签，适用底部
    private int maxBottomIndex;//底部标签只有9个，最大为9
    private boolean isShowLocationTag;//是否显示定位
    private boolean isToday;//是否为今天
    private boolean isShowGoBackRocket;//是否显示回到今天的火箭
    private String week;
    private String day;
    private String date;
    private int tagIconResId;
    private String vrImageUrl;//VR视频图片
    private boolean isShowVr;//是否显示上面的VR视频
    private ContentBean contentBean;
    private boolean isShowVrCover;
    private String resourceKey;
    private String contentType;
    private String userName;//用户名

    public int getType() {
        return type;
    }

    /**
     * Setters that return this can be chained while building a row; several setters further down
     * return void and end such a chain.
     */
    public RecommendItemData setType(int type) {
        this.type = type;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RecommendItemData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public RecommendItemData setTitleDes(String titleDes) {
        this.titleDes = titleDes;
        return this;
    }

    public String getDes() {
        return des;
    }

    public RecommendItemData setDes(String des) {
        this.des = des;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public RecommendItemData setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public RecommendItemData setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public RecommendItemData setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getTagColor() {
        return tagColor;
    }

    public RecommendItemData setTagColor(int tagColor) {
        this.tagColor = tagColor;
        return this;
    }

    public int getTagStrokeColor() {
        return tagStrokeColor;
    }

    public void setTagStrokeColor(int tagStrokeColor) {
        this.tagStrokeColor = tagStrokeColor;
    }

    public float getRate() {
        return rate;
    }

    public RecommendItemData setRate(float rate) {
        this.rate = rate;
        return this;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    public RecommendItemData setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
        return this;
    }

    public String getRateStr() {
        return rateStr;
    }

    public RecommendItemData setRateStr(String rateStr) {
        this.rateStr = rateStr;
        return this;
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public RecommendItemData setTagIndex(int tagIndex) {
        this.tagIndex = tagIndex;
        // Only 1 to 9 are valid: 1 picks COLORS[0] and 9 picks COLORS[8], while 0 or 10 throws
        // ArrayIndexOutOfBoundsException after the field has already been stored.
        setColor(COLORS[tagIndex - 1]);
        return this;
    }

    public int getColor() {
        return color;
    }

    public RecommendItemData setColor(int color) {
        this.color = color;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
        // The category is stored first, then dependent display fields are filled for five known
        // categories; any other value changes nothing else, and no case clears fields set earlier
        // such as showTag, contentType or the location flag.
        switch (category) {
            case TYPE_CATEGORY_PANO:
                setShowTag(true);
                setTagColor(COLOR_TAG_VR);
                setTagStrokeColor(COLOR_TAG_VR_BG);
                setTag("360°全景");
                setContentType("vr");
                break;
            case TYPE_CATEGORY_LIVE:
                setShowTag(true);
                setTagColor(COLOR_TAG_LIVE);
                setTagStrokeColor(COLOR_TAG_LIVE_BG);
                setTag("直播");
                setContentType("live");
                // Only the live category turns on the location tag.
                setShowLocationTag(true);
                break;
            // The topic and news categories set no content type, so it keeps whatever value it
            // already had, null by default.
            case TYPE_CATEGORY_PROJECTLIST:
                setShowTag(true);
                setTagColor(COLOR_TAG_TOPIC);
                setTagStrokeColor(COLOR_TAG_TOPIC_BG);
                setTag("专题");
                break;
            case TYPE_CATEGORY_WEB_NEWS:
                setShowTag(true);
                setTagColor(COLOR_TAG_NEWS);
                setTagStrokeColor(COLOR_TAG_NEWS_BG);
                setTag("VR资讯");
                break;
            case TYPE_CATEGORY_3D://3D电影
                setShowTag(true);
                setTagColor(COLOR_TAG_3DMOVIE);
                setTagStrokeColor(COLOR_TAG_3DMOVIE_BG);
                setTag("VR影院");
                setContentType("3d");
                break;
        }
    }

    public boolean isShowTag() {
        return isShowTag;
    }

    public void setShowTag(boolean showTag) {
        isShowTag = showTag;
    }

    public int getMaxBottomIndex() {
        return maxBottomIndex;
    }

    public void setMaxBottomIndex(int maxBottomIndex) {
        this.maxBottomIndex = maxBottomIndex;
    }

    public boolean isShowLocationTag() {
        return isShowLocationTag;
    }

    public void setShowLocationTag(boolean showLocationTag) {
        isShowLocationTag = showLocationTag;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
        // Keeps the rocket the inverse of today: setToday(false) shows it and setToday(true) hides
        // it, though a later setShowGoBackRocket call can break that pairing.
        setShowGoBackRocket(!today);
    }


    public boolean isShowGoBackRocket() {
        return isShowGoBackRocket;
    }

    public void setShowGoBackRocket(boolean showGoBackRocket) {
        isShowGoBackRocket = showGoBackRocket;
    }

    public String getToDayText() {
        return toDayText;
    }

    public void setToDayText(String toDayText) {
        this.toDayText = toDayText;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTagIconResId() {
        return tagIconResId;
    }

    public void setTagIconResId(int tagIconResId) {
        this.tagIconResId = tagIconResId;
        // The id is stored for every item, but it is only logged when tagIndex is already 9, so
        // the order of setTagIndex and this call decides whether anything is logged.
        if (getTagIndex() == 9)
            Logger.e("TAGICON", tagIconResId + "", tagIconResId + "");
    }

    public void randomTagIconResId() {
        // A new Random is made on each call, and nextInt(28) gives an index from 0 to 27, so every
        // icon in TAG_ICONS has equal odds.
        Random random = new Random();
        setTagIconResId(TAG_ICONS[random.nextInt(TAG_ICONS.length)]);
    }

    public boolean isShowVr() {
        return isShowVr;
    }

    public void setShowVr(boolean showVr) {
        isShowVr = showVr;
    }

    public String getVrImageUrl() {
        return vrImageUrl;
    }

    public void setVrImageUrl(String vrImageUrl) {
        this.vrImageUrl = vrImageUrl;
        // A non-empty URL turns the VR section on, but an empty or null one leaves isShowVr as it
        // was instead of turning it off.
        if (!StrUtil.isEmpty(vrImageUrl)) {
            setShowVr(true);
        }
    }

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public boolean isShowVrCover() {
        return isShowVrCover;
    }

    public void setShowVrCover(boolean showVrCover) {
        isShowVrCover = showVrCover;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey) {
        // resourceKey is part of the identity used by equals and hashCode; changing it on a row
        // already stored in a HashSet or used as a HashMap key leaves that row under its old hash.
        this.resourceKey = resourceKey;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public boolean isPlayCountEmpty() {
        // True for text StrUtil.isEmpty rejects and for the exact default zero-count text; any
        // other spelling of zero counts as non-empty.
        return StrUtil.isEmpty(playCountStr) || playCountStr.equals("0次播放");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public boolean equals(Object o) {
        // Two rows match when their resourceKey values are both null or equal and their category
        // ints match; display fields such as title or tagIndex play no part.
        boolean isEqual = false;
        if (o instanceof RecommendItemData) {
            RecommendItemData itemData = (RecommendItemData) o;
            String resourceKey = this.getResourceKey();
            isEqual = (resourceKey == null ? itemData.getResourceKey() == null : resourceKey.equals(itemData.getResourceKey()))
                    && itemData.getCategory() == this.getCategory();
        } else {
            // Reached for null and for other types; Object.equals compares identity, and o cannot
            // be this here, so the result is false.
            isEqual = super.equals(o);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal rows hash alike; for
        // example, a null key with category 2 gives 31 * 0 + 2 = 2.
        int result = resourceKey == null ? 0 : resourceKey.hashCode();
        return 31 * result + category;
    }
}
