/*
 * Home screen with five tabs (recommend, live, discover, local, user) hosted by
 * MainFragmentAdapter, and a bottom tab bar that can slide out and back in. Static launch helpers
 * put a tab name, a discover category and an optional NoticeModel into the intent. setViews
 * handles the first intent, and onNewIntent maps later ones to a tab click. onClick is the single
 * path for changing tabs: it logs an analytics event, switches the fragment, sets the bar
 * background and updates which tab is selected. The presenter drives the rest through the MainView
 * callbacks: hiding and showing the bar, tips, update and player dialogs, and the red dot for
 * finished downloads.
 */
package com.beltero.manager.module.launcher.activitys;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.bean.UpdateBean;
import com.beltero.manager.bean.notice.NoticeModel;
import com.beltero.manager.core.base.mvp.BaseMVPActivity;
import com.beltero.manager.core.event.EventController;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.core.utils.DisplayUtil;
import com.beltero.manager.core.utils.Util;
import com.beltero.manager.core.utils.analytics.AnalyticsUtils;
import com.beltero.manager.core.utils.analytics.RecommendationConstants;
import com.beltero.manager.core.widget.drawable.BlurDrawable;
import com.beltero.manager.module.launcher.adapter.MainFragmentAdapter;
import com.beltero.manager.module.launcher.mvp.presenter.MainPresenter;
import com.beltero.manager.module.launcher.mvp.view.MainView;
import com.beltero.manager.module.more.event.MainBackEvent;
import com.beltero.manager.module.more.event.PermissionGrantedEvent;
import com.beltero.manager.module.recommend.Constants;
import com.beltero.manager.module.recommend.event.PositionChangeEvent;

public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainView, Constants, RecommendationConstants {
    /**
     * Intent extra keys that launch writes and that setViews and onNewIntent read back.
     */
    public static final String TYPE_NOTICE = "notice";
    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_TAB = "tab";
    /*
    界面
     */
    BlurDrawable blurDrawable;
    /*
   推荐界面
    */
    @Bind(R.id.content)
    View view_content;
    @Bind(R.id.tv_recommend)
    TextView tvRecommend;
    @Bind(R.id.tv_live)
    TextView tvLive;
    @Bind(R.id.tv_discover)
    TextView tvDiscover;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.ll_tabs)
    LinearLayout llTabs;
    /**
     * Bar background used while the recommend tab is shown; every other tab gets whiteDrawable.
     * setViews creates both before its first performClick, which depends on them.
     */
    Drawable recommendDrawable;
    ColorDrawable whiteDrawable;
    ColorDrawable transparentDrawable;

    /*
  引导页面
   */
    @Bind(R.id.view_tips)
    View view_tips;




   /*
    *红点视图
    */

    @Bind(R.id.local_point)
    View local_point;



    /**
     * Bottom tab buttons in bar order; toggleButton walks this array, so it has to be filled
     * before the first tab click.
     */
    private View[] mTabs;
    /**
     * Time of the last exit toast; a second back press within MIN_CLICK_INTERVAL (1500 ms) of it
     * goes to the default back handling.
     */
    private long mLastClick = 0;
    private static final int MIN_CLICK_INTERVAL = 1500;
    MainFragmentAdapter mainFragmentAdapter;
    /**
     * Copy of the extras received in the last onActivityReenter.
     */
    Bundle bundle;


    public static void launch(Context activity, String tab) {
        launch(activity, tab, 0, null);
    }

    public static void launch(Context activity, NoticeModel noticeModel) {
        // The empty tab is never read on this path, because a non-null notice is handled first in
        // both setViews and onNewIntent.
        launch(activity, "", 0, noticeModel);
    }

    public static void launch(Context activity, String tab, int category, NoticeModel noticeModel) {
        Intent intent = new Intent(activity, MainActivity.class);
        // A notice launch adds FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity
        // is called from a Context that is not an Activity.
        if (noticeModel != null) {
            intent.putExtra(TYPE_NOTICE, noticeModel);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(TYPE_TAB, tab);
        intent.putExtra(TYPE_CATEGORY, category);
        // CLEAR_TOP is set on every launch, so activities above an existing MainActivity in the
        // task are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    /**
     * The tab names used here must match the cases in onNewIntent; an unknown name there opens
     * recommend.
     */
    public static void launchRecommend(Context activity) {
        launch(activity, "recommend");
    }

    public static void launchLive(Context activity) {
        launch(activity, "live");
    }

    public static void launchDiscovery(Context activity, int category) {
        // The category matters only for "discover", where onNewIntent passes it to the adapter
        // before the click.
        launch(activity, "discover", category, null);
    }

    public static void launchLocal(Context activity) {
        launch(activity, "local");
    }

    public static void launchUserCenter(Context activity) {
        launch(activity, "user");
    }


    @OnClick({R.id.tv_recommend, R.id.tv_live, R.id.tv_discover, R.id.tv_cache, R.id.tv_user})
    public void onClick(View view) {
        // Each case logs its analytics label (tv_discover logs "discovery", tv_cache logs "local",
        // tv_user logs "me"), switches to the fragment with the same name the launch helpers use,
        // and gives the bar recommendDrawable for recommend and white for the other tabs.
        switch (view.getId()) {
            case R.id.tv_recommend:
                AnalyticsUtils.onEvent("recommendation", "recommendation");
                mainFragmentAdapter.switchFragment("recommend");
                changeBottomDrawable(true);
                break;
            case R.id.tv_live:
                AnalyticsUtils.onEvent("recommendation", "live");
                mainFragmentAdapter.switchFragment("live");
                changeBottomDrawable(false);
                break;
            case R.id.tv_discover:
                AnalyticsUtils.onEvent("recommendation", "discovery");
                mainFragmentAdapter.switchFragment("discover");
                changeBottomDrawable(false);
                break;
            case R.id.tv_cache:
                AnalyticsUtils.onEvent("recommendation", "local");
                mainFragmentAdapter.switchFragment("local");
                changeBottomDrawable(false);
                break;
            case R.id.tv_user:
                AnalyticsUtils.onEvent("recommendation", "me");
                mainFragmentAdapter.switchFragment("user");
                changeBottomDrawable(false);
                break;
        }
        // Runs after the switch for any id, so the selection follows the clicked view even when no
        // case matched.
        toggleButton(view.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // Android calls this two-argument overload only for activities that persist across
        // reboots; it adds nothing beyond the superclass.
        super.onCreate(savedInstanceState, persistentState);
    }


    @OnClick(R.id.ll_tabs)
    void onTab() {
        //消费底部点击事件
    }

    @Override
    protected void setViews() {
        // setViews reads only the notice extra. The TYPE_TAB and TYPE_CATEGORY extras of the first
        // launch are not read, so a new instance opens on the recommend tab unless the notice
        // handling changes the tab.
        NoticeModel noticeModel = getIntent().getParcelableExtra(TYPE_NOTICE);
        if (noticeModel != null) {
            getPresenter().processNotice(noticeModel);
        }
        // Has to be filled before the performClick below, because onClick ends in toggleButton.
        mTabs = new View[]{tvRecommend, tvLive, tvDiscover, tvCache, tvUser};
        //展示界面
        mainFragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager());
        // Both drawables are set before the performClick, because the recommend case passes
        // recommendDrawable to the bar.
        whiteDrawable = new ColorDrawable(Color.WHITE);
        recommendDrawable = getResources().getDrawable(R.drawable.bg_bar_shape);
        // performClick goes through the full onClick path, so the initial tab logs the same
        // analytics event as a user tap.
        tvRecommend.performClick();

        view_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is removed as well as the view hidden; showTips sets it again
                // before each showing.
                view_tips.setBackgroundResource(0);
                view_tips.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void showTips() {
        // The view stays visible until a tap on it, which the listener from setViews handles.
        view_tips.setBackgroundResource(R.mipmap.bg_guide_recommend);
        view_tips.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDownloadStatusChange(boolean hasFinishTask) {
        // The presenter decides hasFinishTask; the red-dot view is shown only while it is true.
        if (hasFinishTask){
            local_point.setVisibility(View.VISIBLE);
        }else {
            local_point.setVisibility(View.GONE);
        }
    }


    private void changeBottomDrawable(boolean isRecommend) {
        if (isRecommend) {
            llTabs.setBackground(recommendDrawable);
        } else {
            llTabs.setBackground(whiteDrawable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher_main;
    }

    @Override
    public void onActivityReenter(int result, Intent data) {
        // Called when this activity comes back from one it started with a transition. The returned
        // position (-1 if the other activity set none) is posted as a PositionChangeEvent through
        // EventController for any screen listening for it.
        super.onActivityReenter(result, data);
        if (result == RESULT_OK && data != null) {
            bundle = new Bundle(data.getExtras());
            int mStartingPosition = bundle.getInt("str_current_position", -1);
            PositionChangeEvent positionChangeEvent = new PositionChangeEvent();
            positionChangeEvent.position = mStartingPosition;
            EventController.postEvent(positionChangeEvent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a back press is handled here; repeats from holding the key go
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // When the bar is hidden, back posts MainBackEvent and slides the bar in instead of
            // leaving. Returning without calling super keeps the default back handling from
            // starting, so the activity stays open.
            if (llTabs.getVisibility() == View.GONE) {
                EventController.postEvent(new MainBackEvent());
                startAnimator(true);
                return false;
            }


            // Double-press to exit. A first press at 10000 ms stores 10000 and shows the toast. A
            // press at 11000 is only 1000 ms later, not over 1500, so it goes to super. A press at
            // 12000 would instead show the toast again.
            if (System.currentTimeMillis() - mLastClick > MIN_CLICK_INTERVAL) {
                mLastClick = System.currentTimeMillis();
                showToast(getString(R.string.exit_app));
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换底部按钮的选中状态
     */

    private void toggleButton(int selectID) {
        // When selectID is one of the five tab ids, exactly that tab ends up selected; any other
        // id leaves all five unselected.
        for (View btn : mTabs) {
            if (btn.getId() != selectID) {
                btn.setSelected(false);
            } else {
                btn.setSelected(true);
            }
        }
    }


    @Override
    public void updateApp(UpdateBean.DataBean dataBean) {
        // The dialog receives the resource, version name and info fields of the update data, in
        // that order.
        Util.showUpdateDialog(this, dataBean.getResource(), dataBean.getVersionname(), dataBean.getInfo());
    }

    @Override
    public void onCancelTab() {
        startAnimator(false);
    }


    @Override
    public void onDisplayTab() {
        // Guarded so that a bar that is already visible is not slid up from the screen bottom
        // again.
        if (llTabs.getVisibility() == View.GONE) {
            startAnimator(true);
        }
    }


    @Override
    public void showPlayerDetectDialog() {
        Resources res = getResources();
        String title = res.getString(R.string.tip_player_detect);
        String content = res.getString(R.string.tip_to_player_detect);

        DialogUtil.showDialog(this, title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm click is wired; the presenter decides what confirming does.
                getPresenter().onPlayerDialogConfirm();
            }
        });
    }


    private void startAnimator(final boolean show) {

        //底部滑动动画
        AnimatorSet mBottomAnimatorSet = new AnimatorSet();
        // Animates y between the bar's layout top and DisplayUtil.screenH: showing goes from
        // screenH to the top, hiding from the top to screenH. With a top of 1800 and screenH 1920,
        // showing slides from 1920 up to 1800 over 300 ms.
        ObjectAnimator tabAnimator = ObjectAnimator.ofFloat(llTabs, "y", show ? (float) DisplayUtil.screenH : llTabs.getTop()
                , show ? (float) llTabs.getTop() : (float) DisplayUtil.screenH);

        mBottomAnimatorSet.play(tabAnimator);
        mBottomAnimatorSet.setDuration(300);

        /**
         * 控制组件的可见性
         */
        mBottomAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The bar becomes VISIBLE at the start so the slide-in can be seen. Hiding sets
                // GONE only at the end, so onKeyDown and onDisplayTab still see the bar as visible
                // during the 300 ms slide-out.
                if (show) {
                    llTabs.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show) {
                    llTabs.setVisibility(View.GONE);
                }
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mBottomAnimatorSet.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is examined; results for other codes are ignored.
        if (requestCode == 1) {
            // permissions and grantResults are parallel arrays. For READ_EXTERNAL_STORAGE, a grant
            // posts PermissionGrantedEvent and any other result shows the same no-permission
            // toast; other permissions are skipped.
            for (int i = 0; i < permissions.length; i++) {
                switch (permissions[i]) {
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //执行对应的逻辑操作
                            EventController.postEvent(new PermissionGrantedEvent(Manifest.permission.READ_EXTERNAL_STORAGE));
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            showToast(getString(R.string.no_sdcard_read_permision));
                        } else {
                            showToast(getString(R.string.no_sdcard_read_permision));
                        }
                        break;
                }
            }
        }

    }

    @Override
    public void changeBlur() {
        // Acts only while the bar's background is this same blurDrawable instance. The vertical
        // offset is the content height minus the bar height, for example 1920 − 144 = 1776.
        if(blurDrawable!=null&&llTabs.getBackground()==blurDrawable){

           blurDrawable.setDrawOffset(0,view_content.getMeasuredHeight()-llTabs.getMeasuredHeight());
            ViewCompat.postInvalidateOnAnimation(llTabs);
        }
    }

    @Override
    public Bitmap getDrawBitmap() {
        Bitmap bitmap=null;
        // Returns null until the bar has been measured. After that it returns the content view's
        // drawing cache, which is enabled and built again on each call.
        if (llTabs.getMeasuredHeight() > 0) {
            view_content.setDrawingCacheEnabled(true);
            view_content.buildDrawingCache();
            bitmap = view_content.getDrawingCache();
        }
        return bitmap;
    }

    @Override
    public int getBottomViewHeight() {
        return llTabs.getMeasuredHeight();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) { // 提高健壮性
            // A notice takes priority over the tab extra. A non-null tab is turned into a click on
            // that tab so the usual onClick path runs, and an unrecognised name opens recommend. A
            // null tab changes nothing.
            NoticeModel noticeModel = intent.getParcelableExtra(TYPE_NOTICE);
            if (noticeModel != null) {
                getPresenter().processNotice(noticeModel);
            } else {
                String tab = intent.getStringExtra(TYPE_TAB);
                if (tab != null) {
                    switch (tab) {
                        case "recommend":
                            tvRecommend.performClick();
                            break;
                        case "live":
                            tvLive.performClick();
                            break;
                        case "discover":
                            // The category is handed to the adapter before the click that performs
                            // the switch; it is -1 when the extra is missing.
                            mainFragmentAdapter.setCategory(intent.getIntExtra(TYPE_CATEGORY, -1));
                            tvDiscover.performClick();
                            break;
                        case "local":
                            tvCache.performClick();
                            break;
                        case "user":
                            tvUser.performClick();
                            break;
                        default:
                            tvRecommend.performClick();
                            break;

                    }
                }
            }
        }
    }
}
