/*
 * Base for fragments that inflate a layout id, bind views with ButterKnife and then call setViews,
 * all within onCreateView; views are unbound in onDestroyView. Loading and toast requests go to
 * the hosting BaseActivity. When the host is not a BaseActivity, loading requests are dropped and
 * toasts fall back to the application context. Fragments without a parent are retained across
 * configuration changes. The back, new-intent and touch hooks are called by ContainerActivity and
 * by default do nothing or return false. The title bar is set by TitleBarActivity and cleared with
 * the view.
 */
package com.beltero.manager.core.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.beltero.manager.VRApplication;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.LoadingView;
import com.beltero.manager.core.base.ToastView;
import com.beltero.manager.core.base.activitys.BaseActivity;
import com.beltero.manager.core.widget.TitleBar;

import java.lang.reflect.Field;

/**
 * 本类的loading和toast功能交给父Activity(BaseActivity)去实现
 */
public abstract class BaseFragment extends Fragment implements ToastView, LoadingView, Starter {

    /**
     * Static, so it is shared by all subclasses and holds the simple name of whichever fragment
     * ran onCreate most recently.
     */
    protected static String TAG;
    private TitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        // Called before super.onCreate; nested fragments are skipped because the support library
        // refuses to retain a fragment inside another fragment.
        setRetainInstance();
        super.onCreate(savedInstanceState);
    }

    /**
     * 没有父Fragment时，在切换屏幕时保留本实例
     */
    protected void setRetainInstance(){
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens after inflation and before setViews, so bound fields are non-null when
        // setViews uses them.
        View rootView = initView(inflater,container,savedInstanceState);
        bindViews(rootView);
        setViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindViews();
        // Drops the title bar together with the view so that a retained instance does not keep
        // views of a destroyed activity.
        titleBar = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null
            // after detach. When no field by that name exists, the exception is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout given by getLayoutId(); subclasses may override
     * it to supply the root view themselves.
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return rootView
     */
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected void unBindViews(){
        ButterKnife.unbind(this);
    }

    protected void bindViews(View view){
        ButterKnife.bind(this,view);
    }

    protected abstract int getLayoutId();
    /**
     *  write findViews and set data
     */
    protected abstract void setViews();


    @Override
    public void showLoading(String msg) {
        // When there is no BaseActivity host, the request is silently dropped.
        BaseActivity activity = getBaseActivity();
        if(activity != null)
            activity.showLoading(msg);
    }

    /**
     * 移除显示
     */
    @Override
    public void removeLoading() {
        BaseActivity activity = getBaseActivity();
        if(activity != null)
            activity.removeLoading();
    }

    @Override
    public void showToast(final String msg) {
        // When there is no BaseActivity host, the toast falls back to the application context, so
        // it can still appear while detached.
        BaseActivity activity = getBaseActivity();
        if(activity != null)
            activity.showToast(msg);
        else
            Toast.makeText(VRApplication.getContext(), msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showToastOnBackThread(final String text) {
        BaseActivity activity = getBaseActivity();
        if(activity != null)
            activity.showToastOnBackThread(text);
        else{
            // Posts to the main looper, so showToast runs on the main thread and checks for a host
            // again at that time.
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(text);
                        }
                    });
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity type; every caller
     * treats null as having no host.
     */
    private BaseActivity getBaseActivity(){
        BaseActivity baseActivity = null;

        if(getActivity() != null && getActivity() instanceof BaseActivity) {
            baseActivity = (BaseActivity) getActivity();

        }
        return baseActivity;

    }

    /**
     * 按了手机的返回键后会触发，默认返回false，会执行Activity内的代码
     * @return true 代表拦截
     */
    public boolean onBackpress(){
        return false;
    }

    /**
     * 父Activity收到新的Intent时调用
     */
    public void onNewIntent(){

    }

    /**
     * 由父Activity的dispatchTouchEvent调用
     * @param ev
     * @return 默认返回false，即是不拦截事件
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 由父Activity的onTouchEvent调用
     * @param event
     * @return 默认为false，即不处理
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    /**
     * Null until TitleBarActivity calls setTitleBar, and null again after onDestroyView.
     */
    public TitleBar getTitleBar(){
        return titleBar;
    }

    @Override
    public Context getAttatchContext() {
        // Null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void transitionAnim(int enterAnim,int outAnim) {
        // Does nothing while detached.
        if(getActivity() != null)
            getActivity().overridePendingTransition(enterAnim,outAnim);
    }
}
