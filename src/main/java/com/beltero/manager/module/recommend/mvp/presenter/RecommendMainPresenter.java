/*
 * Drives a recommendation screen that fetches content nine items per request and steps through it
 * one item at a time. The fetched list, the current position and the current item live in the view
 * data, which both this presenter and the view read. The view reports swipes, touches and clicks
 * through the on... methods. onItemChanged is the hub: it records the new current item, decides
 * whether to refresh, load more or just pick a tag icon, then updates the background, date, VR
 * preview and play count. Clicks open detail pages, start playback or share through the Umeng
 * share SDK. The view data is saved to and restored from the instance-state bundle.
 */
package com.beltero.manager.module.recommend.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.beltero.manager.VRApplication;
import com.beltero.manager.bean.ChoiceResopnse;
import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.bean.CountResponse;
import com.beltero.manager.bean.PlateBean;
import com.beltero.manager.core.adapter.BaseRecyclerViewAdapter;
import com.beltero.manager.core.base.mvp.presenter.RefreshListPresenter;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.global.ChoiceStartController;
import com.beltero.manager.core.http.NormalCallback;
import com.beltero.manager.core.http.RefreshCallback;
import com.beltero.manager.core.http.annotation.API;
import com.beltero.manager.core.http.api.ChoiceApi;
import com.beltero.manager.core.http.api.CommonApi;
import com.beltero.manager.core.utils.CommonHelper;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.RecommendationConstants;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.launcher.event.ShowTipsEvent;
import com.beltero.manager.module.live.fragments.LiveDetailFragment;
import com.beltero.manager.module.recommend.event.PositionChangeEvent;
import com.beltero.manager.module.recommend.mvp.View.RecommendMainView;
import com.beltero.manager.module.recommend.mvp.model.RecommendItemData;
import com.beltero.manager.module.recommend.mvp.model.RecommendMainViewData;
import com.beltero.manager.module.share.ShareActivity;
import com.beltero.manager.module.share.ShareDetailActivity;
import com.beltero.manager.module.share.ShareLiveDetailActivity;
import com.beltero.manager.module.share.ShareTopicActivity;
import com.beltero.manager.module.share.ShareVideoDetailActivity;
import com.beltero.manager.module.share.model.ShareModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class RecommendMainPresenter extends RefreshListPresenter<RecommendMainView, RecommendMainViewData> implements RecommendationConstants {
    /**
     * Bundle key used by both onSaveInstanceState and onCreate, so the two must stay in step.
     */
    static final String STR_SAVE_STATE = "save_state";
    /**
     * Static, so it is created once for the class and shared by every instance; it reads the
     * application context rather than an activity's.
     */
    static final SharedPreferences sp = VRApplication.getContext().getSharedPreferences("Whaley_Guide", Context.MODE_PRIVATE);
    @API
    public ChoiceApi recommandAPI;
    /**
     * Only one list request and one play-count request are kept, so each new call can cancel the
     * one still pending.
     */
    private Call<ChoiceResopnse> recommandListCall;
    private Call getWatchCountCall;
    private Random random = new Random();

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {

            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    @API
    public CommonApi commonApi;

    private boolean isFirst;


    @Override
    public void onCreate(Bundle arguments, Bundle saveInstanceState) {
        super.onCreate(arguments, saveInstanceState);
        regist();
        // State is restored only if onSaveInstanceState stored something, which it does only when
        // the list was non-empty.
        if (saveInstanceState != null && saveInstanceState.getSerializable(STR_SAVE_STATE) != null) {
            RecommendMainViewData viewData = (RecommendMainViewData) saveInstanceState.getSerializable(STR_SAVE_STATE);
            setViewdata(viewData);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestory() {
        super.onDestory();
        unRegist();
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        //判断出是否tips
        boolean isShowed = sp.getBoolean("RecommendGuideTips", false);
        if (!isShowed) {
            EventController.postEvent(new ShowTipsEvent());
        }
    }


    /**
     * With restored or cached data the list is redrawn without a request; with no data the first
     * load starts here.
     */
    @Override
    protected void checkNoDataOnViewCreated() {
        //首次执行加载数据
        if (getViewData().isNoData()) {
            refreshData();
        } else {
            //缓存数据不为空的时候 执行更新UI的时候赋数据到列表
            if (!getViewData().isNoData()) {
                getMvpview().updateList();
                getMvpview().setHasMore(getViewData().isHasMore());
            }
        }
    }


    /**
     * Refreshes a page that becomes visible while still empty, for example after an earlier load
     * failed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isFirst && isVisibleToUser &&
                getViewData() != null &&
                getViewData().isNoData()) {
            refreshData();
        }

    }


    /**
     * Category 2 opens the live tab, and categories 1 and 5 open discovery with that category; any
     * other category is ignored.
     */
    public void onTitleTagClick(RecommendItemData itemData) {
        int category = itemData.getCategory();
        switch (category) {
            case 2:
                MainActivity.launchLive(getActivity());
                break;
            case 1:
            case 5:
                MainActivity.launchDiscovery(getActivity(), category);
                break;
        }

    }

    /**
     * The current item's tag icon selects the action: next and last move one item forward or back.
     * Loading-fail retries the request that failed, and a VR item toggles its cover.
     */
    public void onTagClick() {
        RecommendItemData recommendItemData = getViewData().getItemDatas().get(getViewData().getCurrentPosition());
        if (recommendItemData.getTagIconResId() == RecommendItemData.TAG_ICON_NEXT) {
            getMvpview().changeItemPosition(getViewData().getCurrentPosition() + 1);
        } else if (recommendItemData.getTagIconResId() == RecommendItemData.TAG_ICON_LOADING_FAIL) {
            // nextData records the position where a load-more started, so being on that position
            // means the failed request was a load-more; otherwise it was a refresh.
            if (getViewData().getCurrentPosition() == getViewData().getLastLoadMorePosition()) {
                getMvpview().startLoadMore();
            } else {
                getMvpview().startRefresh();
            }
        } else if (recommendItemData.getTagIconResId() == RecommendItemData.TAG_ICON_LAST) {
            getMvpview().changeItemPosition(getViewData().getCurrentPosition() - 1);
        } else if (recommendItemData.isShowVr()) {
            recommendItemData.setShowVrCover(!recommendItemData.isShowVrCover());
            if (getMvpview() != null) {
                getMvpview().changeVrCoverShow();
            }
        }
    }

    /**
     * position is the tag the user picked inside the current block of nine; nothing happens if it
     * is the tag already shown.
     */
    public void onTagChanged(int position) {
        RecommendItemData recommendItemData = getViewData().getItemDatas().get(getViewData().getCurrentPosition());
        int currentIndex = recommendItemData.getTagIndex();
        if (currentIndex != position) {
            //每组9条，在当前组内计算目标位置
            int shang = (int) (getViewData().getCurrentPosition() * 1.0f / 9.0f);
            // Tags count from 1, so tag 4 in block 1 maps to 1 * 9 + 4 - 1 = list position 12.
            int selectPositionInList = shang * 9 + position - 1;
            if (getMvpview() != null) {
                getMvpview().changeItemPosition(selectPositionInList);
            }
        }
    }

    /**
     * Any exception in this path is printed and swallowed, so a bad item leaves the screen as it
     * was instead of crashing.
     */
    public void onItemChanged(int position, BaseRecyclerViewAdapter.ViewHolder viewHolder, boolean isChangeTagIcon, boolean isRefresh) {
        try {
            // Out-of-range positions are ignored, which covers callbacks that arrive after the
            // list shrank or before it loaded.
            if (getViewData() == null || getViewData().isNoData() ||
                    getViewData().getItemDatas().size() <= position) {
                return;
            }
            RecommendItemData itemData = getViewData().getItemDatas().get(position);
            if (getMvpview() != null) {
                int lastPosition = getViewData().getCurrentPosition();
                // changeLastItem must run before setCurrentPosition, because it reads the old
                // current position to reset the item being left.
                if (lastPosition != position) {
                    //设置换时的状态
                    changeLastItem(lastPosition);
                    getMvpview().resetTags(position);
                }

                // changeColor and changePlayVr below read the current data, so it must be set
                // before they run.
                getViewData().setCurrentPosition(position);
                getViewData().setCurrentData(itemData);
                if (isChangeTagIcon) {
                    // Tag 9 ends a block. If more data exists and this is the last loaded item, a
                    // load-more starts; otherwise the icon points to the next item.
                    if (itemData.getTagIndex() == 9) {
                        if (getViewData().isHasMore() &&
                                getViewData().getCurrentPosition() >= getViewData().getItemDatas().size() - 1) {
                            getMvpview().startLoadMore();
                        } else {
                            itemData.setTagIconResId(RecommendItemData.TAG_ICON_NEXT);
                        }

                    } else if (position == 0 && isRefresh) {
                        // Reaching the first item with the refresh flag set reloads the list from
                        // the start.
                        getMvpview().startRefresh();
                    } else if (position > 0 && itemData.getTagIndex() == 1) {
                        // Tag 1 of any block after the first gets the icon that steps back to the
                        // previous item.
                        itemData.setTagIconResId(RecommendItemData.TAG_ICON_LAST);
                    } else {
                        itemData.randomTagIconResId();
                    }
                }
                // The tag is shown only after its icon is chosen, so the view draws the updated
                // icon.
                getMvpview().showTag(viewHolder, itemData.getTagIndex());
                changeColor();
                changeDate();
                changePlayVr();
                // Play counts are fetched only for movie and normal items and only while the count
                // is still empty, so revisiting an item does not request it again.
                if (itemData.getType() == RecommendItemData.TYPE_MOVIE ||
                        itemData.getType() == RecommendItemData.TYPE_NORMAL) {
                    if (itemData.isPlayCountEmpty()) {
                        getWatchCount(itemData);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置上一个item的状态变化(图标,停止vr播放)
     *
     * @param lastPosition
     */
    private void changeLastItem(int lastPosition) {
        RecommendItemData lastData = getViewData().getItemDatas().get(lastPosition);
        if (lastData != null) {
            // The cover flag is set to true only while the view resets this position, so that
            // reset draws the cover; the flag is then left false.
            if (lastData.isShowVr()) {
                lastData.setShowVrCover(true);
                getMvpview().resetVrCover(lastPosition);
                lastData.setShowVrCover(false);
            }
            // A load-more spinner left on the item being left is stopped.
            if (lastData.getTagIconResId() == RecommendItemData.TAG_ICON_LOADING) {
                getMvpview().stopLoadMore(lastPosition);
            }
        }
    }


    /**
     * 滚动停止后,处理是否需要播放vr
     */
    private void changePlayVr() {
        // Only a current item marked for VR keeps playing; any other item removes the VR player.
        RecommendItemData itemData = getViewData().getCurrentData();
        if (getMvpview() != null) {
            if (itemData != null &&
                    itemData.isShowVr()) {
                getMvpview().playVr();
            } else {
                getMvpview().removeVr();
            }
        }
    }

    private void changeDate() {
        getMvpview().changeDate();
    }

    /**
     * 改变颜色
     */
    private void changeColor() {
        // The background image follows the current item, so this needs setCurrentData to have run
        // first.
        getViewData().setCurrentData(getViewData().getCurrentData());
        getViewData().setBackgroundUrl(getViewData().getCurrentData().getImageUrl());
        getMvpview().changeBackgroundColor();
    }


    /**
     * position must be a valid index, since unlike onItemChanged there is no bounds check here.
     */
    public void onTouchDown(int position, BaseRecyclerViewAdapter.ViewHolder viewHolder) {
        if (getViewData() == null || getViewData().isNoData()) {
            return;
        }
        RecommendItemData itemData = getViewData().getItemDatas().get(position);
        if (getMvpview() != null) {
            getMvpview().hideTag(viewHolder, itemData.getTagIndex());
        }

    }

    @Override
    public void doRefresh() {
        if (getMvpview() != null) {
            getMvpview().goBackAndRefresh();
        }
    }

    @Override
    public void refreshData() {
        // The cache flag passed on is true only when the view has no data yet.
        getRecommendList(true, getViewData().isNoData());
    }


    @Override
    public void nextData() {
        // The position is recorded before the request so that a later failure can be retried as a
        // load-more from onTagClick.
        getViewData().setLastLoadMorePosition(getViewData().getCurrentPosition());
        getRecommendList(false, false);
    }


    private void getRecommendList(final boolean isRefresh, boolean isNeedCache) {
        // Cancelling the pending list call stops a late reply to an older request from overwriting
        // newer data.
        cancelSingleRequest(recommandListCall);
        // A refresh starts at offset 0; a load-more continues after the items already held, for
        // example 18 held items request items 18 to 26.
        int offset = 0;
        if (!isRefresh && getViewData().getListDatas() != null) {
            offset = getViewData().getListDatas().size();
        }
        // The last argument matches the block size of nine that the tag arithmetic depends on.
        recommandListCall = recommandAPI.topic("5", "13", offset, 9);
        request(recommandListCall, new RefreshCallback<ChoiceResopnse>(this, isRefresh, isNeedCache) {
            @Override
            protected void covertDataOnAsync(ChoiceResopnse data) {
                // Only the first group in the reply is used as the list; an empty or list-less
                // reply is passed to the base callback unchanged.
                if (data != null &&
                        data.getData() != null && data.getData().size() > 0 &&
                        data.getData().get(0).getList() != null) {
                    data.setRefreshListData(data.getData().get(0).getList());
                }
                super.covertDataOnAsync(data);
                // Runs after the base callback has merged the new list, so the item data is
                // rebuilt from the combined list.
                getViewData().convert();
            }


        });
    }


    /**
     * 获取播放次数
     *
     * @param itemData
     */
    private void getWatchCount(final RecommendItemData itemData) {
        // Cancels the count request for the previous item, so quick swipes leave only the latest
        // request running.
        cancelSingleRequest(getWatchCountCall);
        // Only the first part of the split resource key identifies the content in the statistics
        // request.
        getWatchCountCall = commonApi.requestStatistic(Util.splitResolveString(itemData.getResourceKey())[0],
                itemData.getContentType());
        request(getWatchCountCall, new NormalCallback<CountResponse>(this) {
            @Override
            protected boolean isShowEmpty() {
                return false;
            }

            @Override
            protected void covertDataOnAsync(CountResponse data) {
                super.covertDataOnAsync(data);
                itemData.setPlayCountStr(data.getData().getPlayCount() + "次播放");
            }

            @Override
            public void onSuccess(Call<CountResponse> call, CountResponse data) {
                super.onSuccess(call, data);
                // The item may have left the list through a refresh while the request ran, so the
                // view is updated only if it is still present, at its current index.
                if (getMvpview() != null && getViewData().getItemDatas() != null &&
                        getViewData().getItemDatas().contains(itemData)) {
                    getMvpview().updateWatchCount(getViewData().getItemDatas().indexOf(itemData));
                }
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list is not saved, so a restored screen with nothing in it reloads instead.
        if (getViewData() != null && getViewData().getListDatas() != null && getViewData().getListDatas().size() > 0) {
            outState.putSerializable(STR_SAVE_STATE, getViewData());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositionChangeEvent event) {
    }


    /**
     * 点击重新推荐
     */
    public void onRecommendClick() {//重新推荐
        AnalyticsUtils.reRecommendation();
    }

    /**
     * 点击item跳转
     */
    public void onItemClick(int position) {//点击item跳转
        // Positions past the end of the list are ignored, and so is an item without a content
        // bean.
        if (getViewData().getItemDatas() != null &&
                getViewData().getItemDatas().size() > position) {
            ContentBean contentBean = getViewData().getItemDatas().get(position).getContentBean();
            if (contentBean == null) {
                return;
            }
            AnalyticsUtils.onEventID("recommendation", "title", contentBean.getResource_key());
            // Resource category 2 opens the live page with the first part of the key, and any
            // other category goes to the general content page. Integer.valueOf throws on a
            // non-numeric category.
            if (Integer.valueOf(contentBean.getResource_category()) == 2) {
                String[] temp = Util.splitResolveString(contentBean.getResource_key());
                if (temp.length > 0)
                    LiveDetailFragment.goPage(getStater(), temp[0]);
            } else {
                ChoiceStartController.goPage(getStater(), contentBean);
            }

        }

    }

    /**
     * 点击播放
     */
    public void onPlayClick(int position) {
        // The play event is logged only with content, but play is still called with whatever the
        // item holds.
        if (getViewData().getItemDatas() != null &&
                getViewData().getItemDatas().size() > position) {
            ContentBean data = getViewData().getItemDatas().get(position).getContentBean();
            if (data != null) {
                AnalyticsUtils.onEventID("recommendation", "video", data.getResource_key());
            }
            CommonHelper.play(getActivity(), data);
        }
    }

    //朋友圈分享
    public void onShareWXQ(int position) {

        // Nothing happens when WeChat is not installed; both WeChat share methods log the same
        // "wechat" event.
        if (ShareModel.isInstallWeixin(getActivity())) {//若微信未安装，不能分享
            if (getViewData().getItemDatas() != null &&
                    getViewData().getItemDatas().size() > position) {
                AnalyticsUtils.onEvent("recommendation", "wechat");
                RecommendItemData data = getViewData().getItemDatas().get(position);
                onShare(data.getType(), data.getContentBean(), false, SHARE_MEDIA.WEIXIN_CIRCLE);

            }

        }
    }

    //微信分享
    public void onShareWX(int position) {
        if (ShareModel.isInstallWeixin(getActivity())) {//若微信未安装，不能分享
            if (getViewData().getItemDatas() != null &&
                    getViewData().getItemDatas().size() > position) {
                AnalyticsUtils.onEvent("recommendation", "wechat");
                RecommendItemData data = getViewData().getItemDatas().get(position);
                onShare(data.getType(), data.getContentBean(), false, SHARE_MEDIA.WEIXIN);

            }

        }
    }

    //更多分享
    public void onShareMore(int position) {
        // Opens a share page instead of sharing directly, so no platform is passed.
        if (getViewData().getItemDatas() != null &&
                getViewData().getItemDatas().size() > position) {
            RecommendItemData data = getViewData().getItemDatas().get(position);
            onShare(data.getType(), data.getContentBean(), true, null);
        }
    }


    /**
     * Null content or an item type not listed does nothing. With isMore a share activity is
     * launched; otherwise the share model is filled and sent straight to the given platform.
     */
    private void onShare(int type, ContentBean data, boolean isMore, SHARE_MEDIA platform) {
        if (data != null) {
            ShareModel shareModel = new ShareModel();
            switch (type) {
                case RecommendItemData.TYPE_NORMAL:
                case RecommendItemData.TYPE_MOVIE:
                    // Integer.valueOf throws NumberFormatException if the category is not numeric.
                    int resouceCategory = Integer.valueOf(data.getResource_category());
                    if (isMore) {
                        switch (resouceCategory) {
                            // Category 2 uses live sharing keyed by the first part of the resource
                            // key, 5 uses video or 3D detail sharing, and others use plain detail
                            // sharing.
                            case 2:
                                String[] temp = Util.splitResolveString(data.getResource_key());
                                if (temp.length > 0)
                                    ShareLiveDetailActivity.launch(activity, 8, temp[0], data.getTitle(), data.getIntro(), data.getTitlepic());

                                break;
                            case 5:
                                ShareVideoDetailActivity.launch(activity, 8, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
                                break;
                            default:
                                ShareDetailActivity.launch(activity, 8, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
                                break;

                        }
                        break;
                    } else {
                        switch (resouceCategory) {
                            case 2:
                                String[] temp = Util.splitResolveString(data.getResource_key());
                                if (temp.length > 0)
                                    shareModel.shareLiveDetail(getActivity(), 0, temp[0], data.getTitle(), data.getIntro(), data.getTitlepic());
                                break;
                            case 5:
                                shareModel.share3DDetail(getActivity(), 0, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
                                break;
                            default:
                                shareModel.shareDetail(getActivity(), 0, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
                                break;

                        }
                        shareModel.performShare(getActivity(), platform, umShareListener);
                        break;
                    }



                case RecommendItemData.TYPE_BIG_IMAGE:
                    // the topic's key holds its choice id and project id, as the topic page has them
                    String[] topic = Util.splitResolveString(data.getResource_key());
                    // Both branches index topic[1], so the key must split into at least two parts.
                    if (isMore) {
                        ShareTopicActivity.launch(activity, 8, topic[0], topic[1], data.getTitle(), data.getIntro(), data.getTitlepic());
                        break;
                    } else {
                        shareModel.shareTopic(getActivity(), 0, topic[0], topic[1], data.getTitle(), data.getIntro(), data.getTitlepic());
                        shareModel.performShare(getActivity(), platform, umShareListener);
                        break;
                    }

                // The more-share path passes the whole content bean to the share activity rather
                // than its separate fields.
                case RecommendItemData.TYPE_NEWS:
                    if (isMore) {
                        ShareActivity.launch(getActivity(), 0, data);
                    } else {

                        shareModel.shareNews(getActivity(), 0, data.getResource_key(), data.getTitle(), data.getIntro(), data.getTitlepic());
                        shareModel.performShare(getActivity(), platform, umShareListener);
                        break;
                    }

            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share SDK so it can complete the share flows
        // it started.
        UMShareAPI.get(VRApplication.getContext()).onActivityResult(requestCode, resultCode, data);
    }
}
