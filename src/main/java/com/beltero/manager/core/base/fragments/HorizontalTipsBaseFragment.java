/*
 * A headless fragment that manages a tips view and turns a click on it into a play event.
 * showNewTips shows the view and registers a listener on the ScreenSwitchUtils instance. A click
 * calls onPlay, which clears that listener and hides the view. attatch finds the fragment under a
 * fixed tag or adds a new one, and onResume and onPause start and stop the instance.
 */
package com.beltero.manager.core.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltero.manager.core.utils.ScreenSwitchUtils;

public class HorizontalTipsBaseFragment extends BaseFragment {
    /**
     * Set only through setTipsView and cleared in onDestroyView; showNewTips requires it to have
     * been set first.
     */
    View rlTips;

    /**
     * Obtained from ScreenSwitchUtils.init() when the fragment is constructed, and used for the
     * orientation flag, the play listener and start and stop.
     */
    protected ScreenSwitchUtils instance = ScreenSwitchUtils.init();

    public static HorizontalTipsBaseFragment attatch(Bundle saveInstanceState, FragmentManager manager, View rlTips){
        final String TAG = "HorizontalTipsBaseFragment";
        // Looks up any instance already present under the fixed tag, including one the fragment
        // manager restored after recreation.
        HorizontalTipsBaseFragment fragment = (HorizontalTipsBaseFragment) manager.findFragmentByTag(TAG);
        // The fragment is added on a fresh start, or on restore when the fragment manager holds
        // none under the tag.
        if(saveInstanceState == null || fragment == null){
            if(fragment == null)
                fragment = new HorizontalTipsBaseFragment();
            if(!fragment.isAdded())
                manager.beginTransaction().add(fragment,TAG).commitAllowingStateLoss();
        }
        // Rebinds the tips view on every call, including for a restored fragment, because
        // onDestroyView cleared the old reference.
        fragment.setTipsView(rlTips);
        return fragment;
    }

    /**
     * Same lookup without a tips view; setTipsView must be called before showNewTips.
     */
    public static HorizontalTipsBaseFragment attatch(Bundle saveInstanceState, FragmentManager manager){
        final String TAG = "HorizontalTipsBaseFragment";
        HorizontalTipsBaseFragment fragment = (HorizontalTipsBaseFragment) manager.findFragmentByTag(TAG);

        if(saveInstanceState == null || fragment == null){
            if(fragment == null)
                fragment = new HorizontalTipsBaseFragment();
            if(!fragment.isAdded())
                manager.beginTransaction().add(fragment,TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    public void rlTips(){
        // A click on the tips view lands here; subclasses change the behavior by overriding
        // onPlay.
        onPlay();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view because there is no layout; for the same reason bindViews and
        // unBindViews are empty and getLayoutId is never inflated.
        return null;
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void unBindViews() {

    }

    public boolean isPortrait(){
        return instance.isPortrait;
    }
    public void setTipsView(View rlTips){
        this.rlTips = rlTips;
        this.rlTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlTips();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示提示状态
     * @param onPlayListener 接收播放事件的监听器
     */
    public void showNewTips(ScreenSwitchUtils.OnPlayListener onPlayListener){
        rlTips.setVisibility(View.VISIBLE);
        instance.setOnPlayListener(onPlayListener);
    }

    protected void onPlay(){
        // Clearing the listener stops further play events; rlTips can be null here once the view
        // has been destroyed.
        instance.setOnPlayListener(null);
        if(rlTips != null)
            rlTips.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void setViews() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with start in onResume, so the instance runs only while the fragment is resumed.
        instance.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        instance.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlTips = null;
        // Clears the listener so the instance no longer holds the caller's listener after the view
        // is gone.
        instance.setOnPlayListener(null);
    }
}
