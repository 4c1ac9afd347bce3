/*
 * A ListView that adds a pull-down refresh header and a load-more footer, both driven by this
 * view's own touch and scroll callbacks. Moves that start with the first row visible advance
 * headState through done, pull, release and refreshing. Each move shifts the header's top padding
 * by a third of the drag, and releasing in the release state calls the OnRefreshListener. When
 * scrolling stops on the last row, the footer either calls the OnLoadListener or shows a click
 * prompt. The header and footer leave their refreshing states through onRefreshComplete,
 * restoreHeader and resetFooterState. The last refresh time is read in init, written on detach,
 * and used with doRefreshOnUIChanged to show a refreshing header on attach and fire the refresh
 * when focus returns.
 */
package com.beltero.manager.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltero.manager.R;

/**
 * 支持下拉刷新，上拉加载更多的ListView（支持Header和Footer）
 * doRefreshOnUIChanged 设置是否根据最后保存时间自动刷新（默认为false不自动！）
 */
public class Pull2RefreshListView extends ListView implements AbsListView.OnScrollListener {

    // 下拉距离与头部位移的比率
    private final static int                 HEADER_REFRESH_RATE_SCROLL_BACK           = 3;
    // 松开刷新状态
    private final static int                 HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH  = 0;
    // 头部下拉刷新的状态
    private final static int                 HEADER_REFRESH_STATUS_PULL_TO_REFRESH     = 1;
    // 正在刷新
    private final static int                 HEADER_REFRESH_STATUS_REFRESHING          = 2;
    // 刷新完成或未刷新，头部隐藏
    private final static int                 HEADER_REFRESH_STATUS_DONE                = 3;

    // 底部上拉刷新状态
    private final static int                 FOOTER_REFRESH_STATUS_REFRESHING          = 1;
    // 显示“点击加载更多”
    private final static int                 FOOTER_REFRESH_STATUS_DONE                = 2;
    // 自动加载，静默待执行
    private final static int                 FOOTER_REFRESH_STATUS_UNKNOWN             = 3;

    /**
     * Holds one of the HEADER_REFRESH_STATUS values. As an int field it starts at 0, the
     * release-to-refresh value, until restoreHeader or a touch event assigns it;
     * onAttachedToWindow runs restoreHeader when no refresh is pending.
     */
    int                                      headState;
    // 上拉刷新、加载更多控件
    private View                             footerView;
    // 头部的宽高
    private int                              headerWidth;
    /**
     * Measured once in initHeader. A top padding of minus this value hides the header, and pulling
     * this many pixels (after division by the rate) is the threshold for release-to-refresh.
     */
    private int                              headerHeight;

    private ProgressBar                      footerProgressBar;
    private TextView                         footerTextView;
    /**
     * Holds a FOOTER_REFRESH_STATUS value. It is 0 until addLoadMoreFooter sets it, so before a
     * footer exists it matches none of the footer states.
     */
    int                                      footerState;
    /**
     * True while a gesture that started with the first row visible may move the header; ACTION_UP
     * and ACTION_CANCEL clear it.
     */
    private boolean                          pulling;
    /**
     * The finger's y position when pulling began; the drag distance is the current y minus this,
     * in pixels.
     */
    private int                              startY;
    // 是否刚从下拉状态进入松开刷新状态
    private boolean                          justReleased;
    // 当前第一个可见的item的位置
    private int                              firstVisibleItem;
    // 当前最后一个可见的item的位置
    private int                              lastVisibleItem;
    // item总数减去头部和底部
    private int                              totalItemCount;
    //是否可以加载更多
    boolean                              canLoadMore             = true;
    //是否可以刷新
    boolean                              canRefresh              = true;
    // 列表内容是否超过一屏
    private boolean                          canScroll;
    //页面加载控件
    private OnRefreshListener                refreshListener;
    /**
     * Null until setOnLoadListener; while null, notifyLoadMore skips both the footer text change
     * and the callback.
     */
    private OnLoadListener                   loadListener;
    // 用于判断滚动停止后footer是自动加载还是显示“点击加载更多”
    private boolean                          autoLoadMore            = true;
    //页面加载控件
    private TextView                         headTipsTextView;
    //最后刷新
    private TextView                         lastUpdatedTextView;
    private LinearLayout                     headerView;
    private LayoutInflater                   inflater;
    private String                           label;
    //界面重新显示时是否根据上次刷新时间自动刷新
    private boolean                          doRefreshOnUIChanged       = false;
    //保存最后的刷新时间（刷新时会进行更新）
    private long                             lastSaveTime             = 0;
    //上次刷新到现在多少毫秒！
    private long                             elapsedTime              = 0;
    //是否有待执行的自动刷新
    private boolean                          refreshPending             = false;
    //保存刷新时间所用的key
    private String                           cacheKey                   = "";
    //标记UI是否活动重新聚焦，处理doRefreshOnUIChanged时避免重复聚焦刷新！
    private boolean                          focusRefreshPending        = true;

    /**
     * Turning load-more on adds a footer only when the list has none. Turning it off only clears
     * the flag; onScrollStateChanged removes a visible footer at the next scroll-state change.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if (canLoadMore&&getFooterViewsCount()==0) {
            addLoadMoreFooter();
        }
    }

    /**
     * Does not touch the header; when false, onTouchEvent passes events straight to the ListView.
     * setOnRefreshListener with a listener sets it back to true.
     */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Read when a footer is added, when scrolling stops and in resetFooterState; changing it does
     * not update an existing footerState until one of those runs.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * Takes effect the next time restoreHeader runs or focus changes; setting it does not refresh
     * anything by itself.
     */
    public void setDoRefreshOnUIChanged(boolean valule) {
        doRefreshOnUIChanged = valule;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Every constructor runs init after the superclass, so the header is added before a caller can
     * set an adapter, which older ListView versions require for header views.
     */
    public Pull2RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public Pull2RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Pull2RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Uses the class name as the key, so every instance of this class opens the store under
        // the same key and shares one saved refresh time.
        cacheKey = getClass().toString();
        LastSaveTimeStore lastSaveTimeStore = new LastSaveTimeStore(getContext(),cacheKey);
        // -1 means never refreshed; updateHeaderState and restoreHeader both test for it.
        lastSaveTime = lastSaveTimeStore.getLong("lastSaveTime",-1L);
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        setOnLongClickListener(null);
        inflater = LayoutInflater.from(context);
        // 初始化头部刷新布局
        initHeader();
        // 为listView绑定滚动事件监听器
        setOnScrollListener(this);
    }

    /**
     * 从窗口移除时保存刷新时间
     */
    @Override
    protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        // Writing the time on detach lets a later instance read it back in init.
        LastSaveTimeStore lastSaveTimeStore = new LastSaveTimeStore(getContext(),cacheKey);
        lastSaveTimeStore.putLong("lastSaveTime",lastSaveTime);
        lastSaveTimeStore.commit();
        // Clearing the flag makes the next onAttachedToWindow run restoreHeader again.
        refreshPending = false;
    }

    /**
     * 重新聚焦后，运行自动刷新
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Without doRefreshOnUIChanged, focus changes only reach the superclass.
        if (doRefreshOnUIChanged) {
            if(gainFocus) {
                //重新聚焦时，如果有待执行的自动刷新则执行
                if(refreshPending && focusRefreshPending){
                    // Cleared before the refresh so a second focus gain does not fire the same
                    // pending refresh again; onRefreshComplete re-arms it.
                    focusRefreshPending=false;
                    // tryStartRefresh only notifies when restoreHeader has already put headState
                    // into the refreshing state.
                    tryStartRefresh();
                }
            } else { //失去焦点且没有待执行的刷新时恢复头部
                // A pending refresh keeps its refreshing header; otherwise restoreHeader
                // recomputes the header from the elapsed time.
                if (!refreshPending) {
                    restoreHeader();
                }
            }
        }
    }
    /**
     * 窗口重新获得焦点时
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Covers the page returning from the background. The window regains focus while this view
        // still holds its own focus, so onFocusChanged is not called and the pending refresh is
        // started here.
        if (doRefreshOnUIChanged && hasWindowFocus && refreshPending&& focusRefreshPending && isFocused()) { //页面从后台到前台；并且需要刷新
            tryStartRefresh();
        }
    }
    @Override
    protected void onAttachedToWindow() {
		super.onAttachedToWindow();
        // A pending refresh keeps its refreshing header; otherwise the header state is rebuilt
        // from the stored time.
        if(!refreshPending){
            restoreHeader();
        }
	}
    /**
     * 初始化头部刷新控件
     */
    private void initHeader() {
        // Inflated without a parent, so it has no layout params and measureView falls back to full
        // width and wrap-content height.
        headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_head, null);
        headTipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        // The header is measured before it is attached because its height is needed at once to
        // hide it with negative padding and to set the pull threshold.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // Added with no data object and as not selectable, so clicks on the header row are not
        // reported as item clicks.
        addHeaderView(headerView,null,false);
    }
    /**
     * 返回上次更新时间的提示文字
     * @param second 距上次更新的秒数
     * @return 提示文字
     */
    private String formatLastUpdated(long second){
        String result = "N天前更新";
        // Picks the largest whole unit, with each step dividing by 60, 3600 or 86400. For example,
        // 45 gives seconds; 7500 gives 7500/3600 = 2 hours; 200000 gives 2 days. A negative input,
        // as after the clock moves back, takes this first branch.
        if(second<60){
            result = second +"秒前更新";
        }else if(second>=60&&second<3600){
            long minute = second/60;
            result = minute +"分钟前更新";
        }else if(second>=3600&&second<86400){
            long hour = second/3600;
            result = hour +"小时前更新";
        }else if(second>=86400){
            long day = second/86400;
            result = day +"天前更新";
        }
        return result;
    }

    /**
     * 添加上拉加载更多的底部显示控件
     */
    private void addLoadMoreFooter() {
        // The footer layout is inflated without a parent, like the header.
        footerView = inflater.inflate(R.layout.pull_to_refresh_load_more, null);
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_progress);
        footerTextView = (TextView) footerView.findViewById(R.id.load_more);
        // 监听其点击事件
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        addFooterView(footerView);
        // The initial state follows autoLoadMore. updateFooterState is not called here, so the
        // layout's own text shows until the first update.
        if (autoLoadMore) {
            footerState = FOOTER_REFRESH_STATUS_UNKNOWN;
        } else {
            footerState = FOOTER_REFRESH_STATUS_DONE;
        }
    }
    /**
     * 度量view的宽高
     * @param view 要度量的view
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // FILL_PARENT is the older name of MATCH_PARENT.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // 获取headerView的最终宽
        int width = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        // A positive fixed height is measured exactly. Wrap-content and match-parent are negative
        // constants and are measured unspecified, so the view takes its natural height.
        int height = params.height;
        int tempHeight;
        if (height > 0) {
            tempHeight = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        } else {
            tempHeight = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
        }

        // 对其宽高进行赋值
        view.measure(width, tempHeight);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        this.firstVisibleItem = first;
        // Both values subtract the header row and the footer row. Example: 22 rows (header, 20
        // items, footer), first 12, visible 10 gives last 12+10-2 = 20 and total 22-2 = 20; they
        // are equal, so the end has been reached.
        this.lastVisibleItem = first + visible - 2;
        this.totalItemCount = total - 2;
        if (total > visible) {
            canScroll = true;
        } else {
            canScroll = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 如果可以加载更多
        if (canLoadMore && footerView != null) {
            // Acts only when scrolling stops with the last item visible and no load is already
            // running, so each stop starts at most one load.
            if(lastVisibleItem == totalItemCount && scrollState == OnScrollListener.SCROLL_STATE_IDLE&& footerState != FOOTER_REFRESH_STATUS_REFRESHING){
                // 如果加载更多是自动加载时
                if (autoLoadMore) {
                    //如果可以刷新，则只有不是刷新状态在运行加载更多
                    if (canRefresh) {
                        // Auto load does not start while the header is refreshing; onTouchEvent
                        // likewise ignores pulls while the footer is loading.
                        if (headState != HEADER_REFRESH_STATUS_REFRESHING) {
                            // 设置当前底部状态为"加载中"
                            footerState = FOOTER_REFRESH_STATUS_REFRESHING;
                            // 通知调用者"上拉加载更多"
                            notifyLoadMore();
                            // 更新footer显示
                            updateFooterState();
                        }
                    }else{ //不能刷新运行加载更多
                        // With pull-to-refresh off, there is no header state to wait for.
                        footerState = FOOTER_REFRESH_STATUS_REFRESHING;
                        // 通知调用者"上拉加载更多"
                        notifyLoadMore();
                        // 更新footer显示
                        updateFooterState();
                    }

                } else {
                    // 设置当前底部状态为"点击加载更多"
                    footerState = FOOTER_REFRESH_STATUS_DONE;
                    // 更新footer显示
                    updateFooterState();
                }
            }
        } else {
            // 如果不能加载更多，则不显示footer
            if (footerView != null&&footerView.getVisibility()==View.VISIBLE) {
                // Removing the footer, rather than only hiding it, matters because setCanLoadMore
                // and setOnLoadListener add a new footer only when getFooterViewsCount is zero.
                footerView.setVisibility(View.GONE);
                removeFooterView(footerView);
            }
        }
    }



    /**
     * 根据footerState更新listView底部的提示文字：
     * 加载中显示进度条，DONE显示"点击加载更多"，UNKNOWN（自动加载）时隐藏提示文字
     */
    private void updateFooterState() {
    	// Without a footer, the footer fields are null, so every case needs footerView.
    	if(canLoadMore && footerView != null){
	        switch (footerState) {
	            // Loading: the text and progress bar are shown.
	            case FOOTER_REFRESH_STATUS_REFRESHING:
	                if(!footerTextView.getText().equals(R.string.p2refresh_doing_end_refresh)){
	                    footerTextView.setText(R.string.p2refresh_doing_end_refresh);
	                    footerTextView.setVisibility(View.VISIBLE);
	                    footerProgressBar.setVisibility(View.VISIBLE);
	                }
	                break;
	            // Click mode: the prompt text is shown without the progress bar.
	            case FOOTER_REFRESH_STATUS_DONE:
	                // 改变文字提示内容，隐藏进度条，显示footerView
	                footerTextView.setText(R.string.p2refresh_end_click_load_more);
	                footerTextView.setVisibility(View.VISIBLE);
	                footerProgressBar.setVisibility(View.GONE);
	                footerView.setVisibility(View.VISIBLE);
	                break;
	            // Silent auto-load mode: the footer row stays in place with its text and progress
	            // bar hidden.
	            case FOOTER_REFRESH_STATUS_UNKNOWN:
	                footerTextView.setText(R.string.p2refresh_end_load_more);
	                footerTextView.setVisibility(View.GONE);
	                footerProgressBar.setVisibility(View.GONE);
	                footerView.setVisibility(View.VISIBLE);
	                break;
	        }
    	}
    }

    /**
     * 头部处于刷新状态时，通知调用者开始刷新
     */
    public void tryStartRefresh() {
        // In any other state the call does nothing. The pull flags are cleared so that the next
        // gesture starts a fresh pull.
        if ( headState == HEADER_REFRESH_STATUS_REFRESHING) {
            focusRefreshPending = false;
            notifyRefresh();
            pulling = false;
            justReleased = false;
        }
    }
    
    /**
     * 处理下拉刷新触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canRefresh) {
            // While load-more runs, the pull logic is skipped and the ListView handles the event
            // alone.
            if(canLoadMore&&footerState==FOOTER_REFRESH_STATUS_REFRESHING){
        		return super.onTouchEvent(event);
            }else{
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    // 第一个条件保证下拉刷新只在listView滚到顶部时生效
	                    if (firstVisibleItem == 0&& !pulling) {
	                        pulling = true;
	                        startY = (int) event.getY();
	                    } else if (firstVisibleItem == 0&&pulling) {
	                        startY = (int) event.getY();
	                    }
	                    break;
	                case MotionEvent.ACTION_UP:
	                    // 如果不处于刷新状态
	                    if (headState != HEADER_REFRESH_STATUS_REFRESHING) {
	                        // 下拉距离不足，恢复为完成状态
	                        if (headState == HEADER_REFRESH_STATUS_PULL_TO_REFRESH) {
	                            headState = HEADER_REFRESH_STATUS_DONE;
	                            // 更新刷新头部显示
	                            updateHeaderState();
	                        }
	                        // 松开刷新
	                        if (headState == HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH) {
	                            // Released past the threshold: the header is shown fully and the
	                            // listener is called once.
	                            headState = HEADER_REFRESH_STATUS_REFRESHING;
	                            // 更新刷新头部显示
	                            updateHeaderState();
	                            // 通知调用者进行下拉刷新
	                            notifyRefresh();
	                        }
	                    }
	                    // Every release ends the pull, whatever the header state.
	                    pulling = false;
	                    justReleased = false;
	                    break;
	                case MotionEvent.ACTION_CANCEL:
	                    // A cancelled gesture hides the header unless a refresh is already
	                    // running.
	                    if (headState != HEADER_REFRESH_STATUS_REFRESHING) {
	                        headState = HEADER_REFRESH_STATUS_DONE;
	                        updateHeaderState();
	                    }
	                    pulling = false;
	                    justReleased = false;
	                    break;
	                case MotionEvent.ACTION_MOVE:
	                    // 当滑动时做的操作
	                    int currentY = (int) event.getY();

	                    // A gesture that began mid-list can start pulling once the list reaches
	                    // the top. The start is taken at that point, so the header does not jump.
	                    if (!pulling&&firstVisibleItem == 0) {// 只有列表在顶部时才记录起始位置
	                        pulling = true;
	                        startY = currentY;
	                    }
	                    // 只有列表滚动到顶部时才可以下拉刷新
	                    if (headState != HEADER_REFRESH_STATUS_REFRESHING&& pulling) {
	                        // 处于松开刷新状态时
	                        if (headState == HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH) {
	                            // Keeps the header row at the top while the finger moves.
	                            setSelection(0);
	                            // 上推到不足头部高度时，回到下拉刷新状态
	                            if ((currentY - startY) / HEADER_REFRESH_RATE_SCROLL_BACK < headerHeight&&currentY - startY > 0) {
	                                headState = HEADER_REFRESH_STATUS_PULL_TO_REFRESH;
	                                updateHeaderState();
	                                // 推回到起点以上时隐藏头部
	                            } else if (currentY - startY <= 0) {
	                                headState = HEADER_REFRESH_STATUS_DONE;
	                                updateHeaderState();
	                            }
	                        }

	                        // 处于下拉刷新状态时
	                        if (headState == HEADER_REFRESH_STATUS_PULL_TO_REFRESH) {
	                            // 强制显示头部
	                            setSelection(0);
	                            // 下拉距离达到头部高度时，进入松开刷新状态
	                            if ((currentY - startY) / HEADER_REFRESH_RATE_SCROLL_BACK >= headerHeight) {
	                                headState = HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH;
	                                justReleased = true;
	                                updateHeaderState();
	                                // 推回到起点以上时隐藏头部
	                            } else if (currentY - startY <= 0) {
	                                headState = HEADER_REFRESH_STATUS_DONE;
	                                updateHeaderState();
	                            }
	                        }
	                        // 处于完成状态时，向下拉则恢复为“下拉刷新”状态
	                        if (headState == HEADER_REFRESH_STATUS_DONE && currentY - startY > 0) {
	                            headState = HEADER_REFRESH_STATUS_PULL_TO_REFRESH;
	                            updateHeaderState();
	                        }
	                        if (headState == HEADER_REFRESH_STATUS_PULL_TO_REFRESH) {
	                            // 动态设置头部的Padding使其随手指移动
	                            headerView.setPadding(0,this.headerHeight*-1+(currentY - startY)/ HEADER_REFRESH_RATE_SCROLL_BACK, 0, 0);
	                        }
	                        if (headState == HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH) {
	                            // Here the drag exceeds the threshold, so the padding is zero or
	                            // more. A drag of 300 gives 100-90 = 10 pixels of space above the
	                            // header.
	                            headerView.setPadding(0, (currentY - startY) / HEADER_REFRESH_RATE_SCROLL_BACK- headerHeight, 0, 0);
	                        }
	                    }
	                    break;
	                }
	            }
            }
        // The event always reaches the ListView afterwards, so normal scrolling continues during a
        // pull.
        return super.onTouchEvent(event);
    }

    /**
     * 更新listView头部状态信息
     */
    private void updateHeaderState() {
        // Sets the texts, and the padding where needed, for the current headState; in the pull and
        // release states the padding is left to onTouchEvent.
        switch (this.headState) {
            // 松开刷新
            case HEADER_REFRESH_STATUS_RELEASE_TO_REFRESH:
                headTipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                headTipsTextView.setText(R.string.p2refresh_release_refresh);
                break;
            // 下拉刷新
            case HEADER_REFRESH_STATUS_PULL_TO_REFRESH:
                headTipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                // A time of -1 means never refreshed, so the elapsed-time text is left blank.
                if(lastSaveTime==-1){
                    lastUpdatedTextView.setText("");
                }else {
                    String value_string = "";
                    //刷新完成的时间
                    long now = System.currentTimeMillis();
                    // Milliseconds are converted to seconds. A refresh 90 s ago gives 90/60 = 1 in
                    // the minutes bucket.
                    long elapsedTime = (now - lastSaveTime);
                    elapsedTime = elapsedTime/1000;
                    value_string = formatLastUpdated(elapsedTime);
                    lastUpdatedTextView.setText(value_string);
                }
                if (justReleased) {
                    justReleased = false;
                    headTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                } else {
                    headTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                }
                break;
            // 刷新中
            case HEADER_REFRESH_STATUS_REFRESHING:
                // The padding is reset to zero so the whole header stays visible during the
                // refresh.
                showRefreshingHead();
                break;
            // 刷新完成
            case HEADER_REFRESH_STATUS_DONE:
                // 隐藏头部
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                // 重置刷新头部显示
                headTipsTextView.setText(R.string.p2refresh_pull_to_refresh);
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 显示刷新头部
     */
    private void showRefreshingHead(){
        // A top padding of zero shows the full header, undoing the negative padding used to hide
        // it.
        headerView.setPadding(0, 0, 0, 0);
        headTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
        lastUpdatedTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置下拉刷新时调用的接口
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // A null listener is ignored and the old one is kept; registering one turns
        // pull-to-refresh on.
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            canRefresh = true;
        }
    }

    /**
     * 设置当上拉加载更多后,会调用到此接口中
     */
    public void setOnLoadListener(OnLoadListener loadListener) {
        // A null listener is ignored. Registering one turns load-more on and adds a footer when
        // the list has none.
        if (loadListener != null) {
            this.loadListener = loadListener;
            canLoadMore = true;
            //如果可以加载更多并且当前ListView没有Footer
            if (canLoadMore&&getFooterViewsCount()==0) {
                // 添加加载更多底部
                addLoadMoreFooter();
            }
        }
    }

    /**
     * 通知调用者已下拉刷新（通过当前刷新listener）
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 通知调用者是否点击（上拉）加载更多
     */
    final void notifyLoadMore() {
        if (loadListener != null) {
            // The footer shows loading before the callback runs, so a listener that finishes at
            // once can reset it through resetFooterState.
            footerTextView.setText(R.string.p2refresh_doing_end_refresh);
            footerTextView.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
            loadListener.onLoadMore();
        }
    }

    /**
     * 刷新完毕之后，由调用者调用该方法重置状态
     */
    public void onRefreshComplete(){
        // restoreHeader and the pull header measure elapsed time from this value;
        // onDetachedFromWindow saves it.
        lastSaveTime = System.currentTimeMillis();
        headState = HEADER_REFRESH_STATUS_DONE;
        // The fixed text stays until the next pull, because the DONE branch of updateHeaderState
        // does not change it.
        lastUpdatedTextView.setText("1分钟前更新");
        updateHeaderState();
        // Clears the pending auto-refresh and re-arms the focus trigger for the next one.
        refreshPending=false;
        focusRefreshPending=true;
    }
    /**
     * 载入完后重置加载更多状态，显示autoLoadMore的值
     */
    public void resetFooterState(){
        // Callers invoke this after a load finishes. Until then footerState stays loading, which
        // blocks new loads and pull-to-refresh.
        if (autoLoadMore) {
            footerState = FOOTER_REFRESH_STATUS_UNKNOWN;
        } else {
            footerState = FOOTER_REFRESH_STATUS_DONE;
        }
        updateFooterState();
    }

    /**
     * 恢复头部：开启自动刷新时，若从未刷新或距上次刷新已有10秒以上，显示刷新中的头部并标记待刷新；否则隐藏头部
     */
    public void restoreHeader(){
        // A local copy of the field; the field itself is not changed here.
        long lastSaveTime = this.lastSaveTime;
        if (doRefreshOnUIChanged) {
            headTipsTextView.setText(R.string.p2refresh_doing_head_refresh);
            //计算刷新时间距离当前多久！
            long now = System.currentTimeMillis();
            // Example: a refresh 25 s ago gives 25 ≥ 10, so the refreshing header shows and a
            // refresh is marked pending; 6 s ago hides the header.
            elapsedTime = (now - lastSaveTime);
            long timeSecond = elapsedTime/1000; //s（秒为单位）
            // Never refreshed: the elapsed time above is meaningless here, so a fixed text is
            // shown and a refresh is always marked pending.
            if(lastSaveTime==-1){
                lastUpdatedTextView.setText("N天前更新");
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                //显示刷新头部
                headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();//使立刻生效
                //显示正常头部刷新状态（开始刷新）
                headState = HEADER_REFRESH_STATUS_REFRESHING;
                refreshPending=true;
                // Scrolls to the top so the shown header is visible.
                setSelection(0);
            } else if(timeSecond>=10){
                lastUpdatedTextView.setText(formatLastUpdated(timeSecond));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                //显示刷新头部
                headerView.setPadding(0, 0, 0, 0);
                headerView.invalidate();//使立刻生效
                //显示正常头部刷新状态（开始刷新）
                headState = HEADER_REFRESH_STATUS_REFRESHING;
                refreshPending=true;
                setSelection(0);
            }else {
                lastUpdatedTextView.setText(formatLastUpdated(timeSecond));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                //刚刷新过，隐藏头部
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                headerView.invalidate();//使立刻生效
                // Refreshed recently, so the header is hidden and no refresh is queued.
                headState = HEADER_REFRESH_STATUS_DONE;
                updateHeaderState();
            }
        }else { //不自动刷新
            //隐藏头部
            headerView.setPadding(0, headerHeight * -1, 0, 0);
            headerView.invalidate();//使立刻生效
            // Without auto-refresh, the header is always hidden and the state reset to done.
            headState = HEADER_REFRESH_STATUS_DONE;
            updateHeaderState();//文本框赋值
        }
    }
    /**
     * 上拉加载接口
     */
    public interface OnLoadListener {
        /**
         * Called from notifyLoadMore when a load starts; the implementation should finish with
         * resetFooterState.
         */
        public void onLoadMore();
    }

    /**
     * 下拉刷新接口
     */
    public interface OnRefreshListener {
        /**
         * Called when a pull is released past the threshold, or from tryStartRefresh; the
         * implementation should finish with onRefreshComplete.
         */
        public void onRefresh();
    }
}
