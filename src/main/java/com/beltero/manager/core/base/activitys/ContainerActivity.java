/*
 * Hosts a single fragment whose class name travels in the launch Intent and is then reused as the
 * fragment's tag. On a fresh start the fragment is created by reflection and added to the
 * container. After recreation it is looked up by that tag instead. initView keeps the saved-state
 * bundle so that setViews can pick between these two paths. When the fragment extends
 * BaseFragment, it receives forwarded back presses, touch events, new intents, activity results
 * and permission results. Subclasses can change the layout, the container id and a fallback class.
 */
package com.beltero.manager.core.base.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;
import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.fragments.BaseFragment;

/**
 * 内容容器装载的Activity，其fragment的class存放于Intent里面，由Intent将fragment实例化出来
 */
public class ContainerActivity extends BaseActivity {
    /**
     * Extra key for the fully qualified fragment class name, which is also used as the fragment's
     * tag in the fragment manager.
     */
    protected static final String STR_FRAGMENT_NAME = "fragmentName";

    protected Fragment fragment;
    /**
     * Refers to the same object as fragment when it extends BaseFragment, and is null otherwise;
     * every forwarding callback checks it for null.
     */
    protected BaseFragment baseFragment;
    /**
     * Stored by initView. Null means a fresh start, so setViews must run after initView or every
     * start is treated as fresh.
     */
    private Bundle savedInstanceState;
    /**
     * Set from the Intent, or from getFragmentClazz when the extra is null or empty. It must
     * resolve the same way on creation and on restore, or the tag lookup misses.
     */
    private String fragmentStr;

    public static void goPage(Starter starter,int requestCode,Class fragmentClazz){
        Intent intent = createIntent(starter,fragmentClazz);
        starter.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts an Intent prepared by the caller, for example one from a subclass's createIntent that
     * carries extra flags.
     */
    public static void goPage(Starter starter,int requesCode,Intent intent){
        starter.startActivityForResult(intent,requesCode);
    }

    public static Intent createIntent(Starter starter, Class fragmentClazz){
        // Always targets ContainerActivity itself; subclasses supply their own createIntent to
        // target themselves.
        Intent intent = new Intent(starter.getAttatchContext(), ContainerActivity.class);
        intent.putExtra(STR_FRAGMENT_NAME, fragmentClazz.getName());
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    /**
     * Intent里没有fragment的class时，子类可复写此方法提供
     * @return 需要显示的Fragment的class
     */
    protected Class getFragmentClazz(){
        return null;
    }

    @Override
    protected void setViews() {
        fragmentStr = getIntent().getStringExtra(STR_FRAGMENT_NAME);
        // After recreation the fragment manager has already restored the fragment, so it is only
        // found by tag here; creating it again would add a second copy.
        if(savedInstanceState == null)
            initSingleFragment();
        else {
            // Uses the same fallback as initSingleFragment so that the tag matches the one used
            // when the fragment was added.
            if(fragmentStr == null || fragmentStr.equals("")) {
                Class clazz = getFragmentClazz();
                if(clazz != null)
                    fragmentStr = clazz.getName();
            }
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentStr);
            if(fragment != null && fragment instanceof BaseFragment)
                baseFragment = (BaseFragment) fragment;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Resolves the class name from the Intent or getFragmentClazz and instantiates it. When
     * neither gives a name, or instantiation fails, it only logs and nothing is shown.
     */
    protected void initSingleFragment(){
        if(fragmentStr != null && !fragmentStr.equals("") )
            fragment = createFragmentInstance(fragmentStr);
        else {
            Class clazz = getFragmentClazz();
            {
                if(clazz != null)
                    fragmentStr = clazz.getName();
            }
            if(fragmentStr != null && !fragmentStr.equals(""))
                fragment = createFragmentInstance(fragmentStr);
        }

        if(fragment == null){
            logInstanceError();
        }else{
            if(fragment instanceof BaseFragment){
                baseFragment = (BaseFragment) fragment;
            }
            // All extras of the launch Intent, including the class-name extra and any caller data,
            // become the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if(fragment.isAdded())
                ft.remove(fragment);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the risk of the transaction being lost on restore.
            ft.add(getFragmentContentID(), fragment,fragmentStr)
                    .commitAllowingStateLoss();
        }

    }

    protected int getFragmentContentID(){
        // The default container is the window's content root; TitleBarActivity overrides this with
        // its own frame.
        return android.R.id.content;
    }

    @Override
    protected void unBindViews() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs before the fragment is notified, so the fragment reads the new Intent
        // through its activity.
        setIntent(intent);
        if(baseFragment != null)
            baseFragment.onNewIntent();
    }

    @Override
    public void onBackPressed() {
        // The activity's normal back handling runs only when no BaseFragment is hosted or its
        // onBackpress returns false.
        if(baseFragment == null || !baseFragment.onBackpress())
            super.onBackPressed();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(baseFragment != null && baseFragment.onTouchEvent(event))
            return true;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the fragment returns true, super is skipped, so no view in the activity receives
        // the event.
        if(baseFragment != null && baseFragment.dispatchTouchEvent(ev))
            return true;
        return super.dispatchTouchEvent(ev);
    }

    private void logInstanceError(){
        Logger.e("ContainerActivity 创建fragment实例失败,fragmentClassName="+fragmentStr);
    }

    /**
     * Uses the class's public no-argument constructor. Each of the three caught exceptions prints
     * a trace and yields null, which initSingleFragment logs.
     */
    private Fragment createFragmentInstance(String clazzName){
        try {
            return (Fragment) Class.forName(clazzName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity handles the result first, then the hosted BaseFragment receives the same
        // request code, result code and data.
        if(baseFragment != null)
            baseFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(baseFragment != null)
            baseFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
