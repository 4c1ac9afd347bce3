/*
 * Turns the raw content list held by the refresh-list base class into display items for a
 * recommendation screen, and holds that screen's position, colour, background and load-more state.
 * convert walks every ContentBean once, derives date labels, a cycling tag index, a group size, a
 * display type and type-specific text, and keeps only the beans whose source and category it
 * recognises. The empty-view and no-data checks read the converted itemDatas rather than the raw
 * list, so convert has to run after new data arrives for them to reflect it. Access to itemDatas
 * and currentPosition is serialized on a private lock object, while the other fields are plain
 * unsynchronized state.
 */
package com.beltero.manager.module.recommend.mvp.model;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.NewsBean;
import com.beltero.manager.bean.recommend.MetadataBean;
import com.beltero.manager.core.base.mvp.model.RefreshListViewData;
import com.beltero.manager.core.global.Constants;
import com.beltero.manager.core.utils.StrUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class RecommendMainViewData extends RefreshListViewData<ContentBean> implements Serializable, Constants {
    private List<RecommendItemData> itemDatas;
    private int currentPosition = 0;
    private int lastColor;
    private String backgroundUrl;
    private RecommendItemData currentData;
    private int lastLoadMorePosition = -1;

    /**
     * A fresh String instance per object, so each view-data instance locks independently of every
     * other one and of any interned string.
     */
    private String lock = new String();

    @Override
    public boolean isRefreshDataOnShow() {
        return true;
    }

    /**
     * Judged on the converted items, so a page whose beans were all skipped by convert still
     * counts as empty.
     */
    @Override
    public boolean isShowEmptyView() {
        synchronized (lock) {
            return itemDatas == null || itemDatas.size() <= 0;
        }
    }

    @Override
    public boolean isNoData() {
        synchronized (lock) {
            return itemDatas == null || itemDatas.size() <= 0;
        }
    }

    /**
     * Holds both this object's monitor and the lock. When the raw list is null or empty nothing is
     * rebuilt and the previous itemDatas stays in place. A non-numeric posttime, resource_from or
     * resource_category throws NumberFormatException out of this method, leaving itemDatas partly
     * filled.
     */
    public synchronized void convert() {
        synchronized (lock) {
            if (getListDatas() != null && getListDatas().size() > 0) {
                // A new list: the pager keeps showing the old one until updateList hands it this one.
                itemDatas = new ArrayList<>();

                // Runs 1 to 9 and wraps back to 1, advancing only for beans that were actually
                // added.
                int tagIndex = 1;

                int listSize = getListDatas().size();

                int pageSize = 9;
                // The remainder gives the size of the last, incomplete group; for example 20 beans
                // give 2.
                int modValue = listSize % pageSize;
                int posIndex = 0;

                Calendar todayCalendar = Calendar.getInstance(Locale.CHINA);
                // Built to hold 00:00:00 of the previous day; setting DAY_OF_MONTH to one less
                // relies on lenient Calendar rolling day 0 back into the previous month.
                Calendar yesterdayCalendar = Calendar.getInstance();

                yesterdayCalendar.set(Calendar.YEAR, todayCalendar.get(Calendar.YEAR));
                yesterdayCalendar.set(Calendar.MONTH, todayCalendar.get(Calendar.MONTH));
                yesterdayCalendar.set(Calendar.DAY_OF_MONTH, todayCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                yesterdayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                yesterdayCalendar.set(Calendar.MINUTE, 0);
                yesterdayCalendar.set(Calendar.SECOND, 0);

                SimpleDateFormat sf = new SimpleDateFormat("MM/yyyy");

                for (ContentBean contentBean : getListDatas()) {
                    RecommendItemData data = new RecommendItemData();
                    data.setContentBean(contentBean);

                    // posttime is in seconds, hence the multiplication by 1000; todayCalendar is
                    // reused here as scratch for each post time.
                    long postTimeLong = Long.parseLong(contentBean.getPosttime());
                    todayCalendar.setTimeInMillis(postTimeLong * 1000);

                    // Anything strictly after yesterday's midnight, so yesterday's posts as well
                    // as today's, gets the today flag and no date labels.
                    if (todayCalendar.after(yesterdayCalendar)) {
                        data.setToday(true);
                    } else {
                        data.setToday(false);
                        int day = todayCalendar.get(Calendar.DAY_OF_MONTH);
                        // Zero-pads single-digit days, so day 5 becomes "05".
                        if (day < 10) {
                            data.setDay("0" + day);
                        } else {
                            data.setDay(day + "");
                        }
                        int w = todayCalendar.get(Calendar.DAY_OF_WEEK);
                        // Maps the Calendar weekday constant to its Chinese weekday name.
                        switch (w) {
                            case Calendar.SUNDAY:
                                data.setWeek("星期日");
                                break;
                            case Calendar.MONDAY:
                                data.setWeek("星期一");
                                break;
                            case Calendar.TUESDAY:
                                data.setWeek("星期二");
                                break;
                            case Calendar.WEDNESDAY:
                                data.setWeek("星期三");
                                break;
                            case Calendar.THURSDAY:
                                data.setWeek("星期四");
                                break;
                            case Calendar.FRIDAY:
                                data.setWeek("星期五");
                                break;
                            case Calendar.SATURDAY:
                                data.setWeek("星期六");
                                break;
                        }

                        // Month and four-digit year, so a March post gives "03/" followed by its
                        // year.
                        String date = sf.format(todayCalendar.getTime());
                        data.setDate(date);
                    }

                    // Tag index is taken before the increment further down, so the first added
                    // item gets 1.
                    data.setImageUrl(contentBean.getTitlepic())
                            .setTitle(contentBean.getTitle())
                            .setTitleDes(contentBean.getIntro())
                            .setHeadIcon(contentBean.getIcon())
                            .setTagIndex(tagIndex)
                            .randomTagIconResId();

                    // the trailing items that do not fill a whole group of 9
                    if (posIndex > listSize - modValue - 1) {
                        // With 20 beans and a remainder of 2, positions 18 and 19 get 2 and the
                        // rest 9. When the list divides evenly the test is never true, so every
                        // item gets 9. posIndex counts every bean, including the ones never added.
                        data.setMaxBottomIndex(modValue);
                    } else {
                        data.setMaxBottomIndex(9);
                    }

                    // Default description from the metadata intro, falling back to desc; a news
                    // item overwrites it with the news intro below.
                    if (contentBean.getWhaleydata() != null) {
                        if (contentBean.getWhaleydata().getMetadata() != null) {
                            data.setDes(contentBean.getWhaleydata().getMetadata().getIntro());
                        } else {
                            data.setDes(contentBean.getWhaleydata().getDesc());
                        }
                    }

                    String from = contentBean.getResource_from();
                    boolean isAdd = false;

                    // Beans with no resource_from are never added and do not advance the tag
                    // index.
                    if (!StrUtil.isEmpty(from)) {
                        Integer resourceFrom = Integer.parseInt(from);
                        switch (resourceFrom) {
                            // Web-sourced beans are added only for the ad and news categories; any
                            // other or empty category falls out here without adding.
                            case TYPE_RESOURCE_FORM_WEB: {
                                String category = contentBean.getResource_category();
                                if (!StrUtil.isEmpty(category)) {
                                    Integer resourceCategory = Integer.parseInt(category);
                                    switch (resourceCategory) {
                                        case TYPE_CATEGORY_WEB_AD: {
                                            data.setType(RecommendItemData.TYPE_AD);
                                            if (!StrUtil.isEmpty(contentBean.getResource_key())) {
                                                data.setResourceKey(contentBean.getResource_key());
                                            }
                                            itemDatas.add(data);
                                            isAdd = true;
                                            break;
                                        }
                                        case TYPE_CATEGORY_WEB_NEWS: {
                                            data.setType(RecommendItemData.TYPE_NEWS);
                                            if (!StrUtil.isEmpty(contentBean.getResource_key())) {
                                                data.setResourceKey(contentBean.getResource_key());
                                            }
                                            NewsBean newsBean = contentBean.getNewsdata();
                                            data.setCategory(resourceCategory);

                                            if (newsBean != null) {
                                                data.setUserName(newsBean.getAuthor());
                                                data.setDes(newsBean.getIntro());
                                            }

                                            // Starts as the zero-views label so a missing or
                                            // unparsable views value still produces text.
                                            String playCountTag = "0次浏览";
                                            try {
                                                String views = newsBean != null ? newsBean.getViews() : null;
                                                Integer playCountInt = 0;
                                                if (!StrUtil.isEmpty(views)) {
                                                    playCountInt = Integer.parseInt(views);
                                                }
                                                // Above 10000 the count is shown in units of ten
                                                // thousand as a float, so 25000 gives "2.5万次浏览";
                                                // exactly 10000 stays "10000次浏览".
                                                if (playCountInt > 10000) {
                                                    playCountTag = (playCountInt / 10000f) + "万次浏览";
                                                } else {
                                                    playCountTag = playCountInt + "次浏览";
                                                }
                                            } catch (NumberFormatException e) {
                                                // On a non-numeric views value the zero label is
                                                // kept; finally sets whichever label was reached.
                                                e.printStackTrace();
                                            } finally {
                                                data.setPlayCountStr(playCountTag);
                                            }
                                            itemDatas.add(data);
                                            isAdd = true;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            // Every other source is added whenever its category is present, even
                            // for a category none of the cases below match, in which case no type
                            // is set here.
                            default: {
                                String category = contentBean.getResource_category();
                                if (!StrUtil.isEmpty(category)) {
                                    Integer resourceCategory = Integer.parseInt(category);
                                    data.setCategory(resourceCategory);
                                    if (!StrUtil.isEmpty(contentBean.getResource_key())) {
                                        data.setResourceKey(contentBean.getResource_key());
                                    }
                                    switch (resourceCategory) {
                                        // Panorama items take their first image as the VR image
                                        // and then share the live case's normal type.
                                        case TYPE_CATEGORY_PANO:
                                            if (contentBean.getImages() != null && contentBean.getImages().size() > 0) {
                                                data.setVrImageUrl(contentBean.getImages().get(0));
                                            }
                                            // falls through
                                        case TYPE_CATEGORY_LIVE:
                                            data.setType(RecommendItemData.TYPE_NORMAL);
                                            break;
                                        case TYPE_CATEGORY_3D:
                                            data.setType(RecommendItemData.TYPE_MOVIE);

                                            if (contentBean.getWhaleydata() != null && contentBean.getWhaleydata().getMetadata() != null) {
                                                MetadataBean metadataBean = contentBean.getWhaleydata().getMetadata();
                                                try {
                                                    // A score of "8.6" gives the label "8.6分" and a rate
                                                    // of 4.3, half the score. A null score makes
                                                    // Float.valueOf throw NullPointerException, which is
                                                    // caught along with a bad number, leaving both
                                                    // values unset.
                                                    float rate = Float.valueOf(metadataBean.getScore());
                                                    data.setRateStr(rate + "分");
                                                    data.setRate(rate / (float) 2);
                                                } catch (NumberFormatException | NullPointerException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            break;
                                        case TYPE_CATEGORY_PROJECTLIST:
                                            // Shows the resource count inside the fixed prefix and
                                            // suffix, e.g. 12 gives "共12部".
                                            data.setPlayCountStr("共" + contentBean.getResource_num() + "部");
                                            data.setType(RecommendItemData.TYPE_BIG_IMAGE);
                                            break;
                                    }
                                    itemDatas.add(data);
                                    isAdd = true;
                                }
                                break;
                            }
                        }
                    }

                    if (isAdd) {
                        tagIndex++;
                        // Wraps after 9, so the sequence of added items is 1 through 9 and then 1
                        // again.
                        if (tagIndex >= 10) {
                            tagIndex = 1;
                        }
                    }

                    posIndex++;
                }
            }
        }
    }

    /**
     * Returns the list field itself under the lock; the lock covers only this read, not later use
     * of the list by the caller.
     */
    public List<RecommendItemData> getItemDatas() {
        synchronized (lock) {
            return itemDatas;
        }
    }

    /**
     * Replaces the whole list under the lock, which also changes what the empty-view and no-data
     * checks report.
     */
    public void setItemDatas(List<RecommendItemData> itemDatas) {
        synchronized (lock) {
            this.itemDatas = itemDatas;
        }
    }

    public int getLastColor() {
        return lastColor;
    }

    public void setLastColor(int lastColor) {
        this.lastColor = lastColor;
    }

    /**
     * Read under the same lock as itemDatas, so a position and a list swap made by other threads
     * are not interleaved mid-call.
     */
    public int getCurrentPosition() {
        synchronized (lock) {
            return currentPosition;
        }
    }

    public void setCurrentPosition(int currentPosition) {
        synchronized (lock) {
            this.currentPosition = currentPosition;
        }
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public RecommendItemData getCurrentData() {
        return currentData;
    }

    public void setCurrentData(RecommendItemData currentData) {
        this.currentData = currentData;
    }

    /**
     * Starts at -1 and is only set and read through these two accessors in this class.
     */
    public int getLastLoadMorePosition() {
        return lastLoadMorePosition;
    }

    public void setLastLoadMorePosition(int lastLoadMorePosition) {
        this.lastLoadMorePosition = lastLoadMorePosition;
    }
}
