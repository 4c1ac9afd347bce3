/*
 * Switches tab fragments inside the R.id.content container, each tab named by a string tag, with
 * subclasses supplying the tags and creating the fragments. In detach mode the hidden tab's
 * fragment is detached and later attached again, keeping the same instance. Otherwise the hidden
 * fragment is removed after its state is saved into savedStateMap under its tag, and that state is
 * given to the fragment created when the tab is shown again. onSaveInstanceState and
 * onRestoreInstanceState carry the map and current tag through a Bundle, and every access to them
 * is taken under lock.
 */
package com.beltero.manager.core.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;

import com.beltero.manager.R;

import java.util.Map;

public abstract class FragmentTabAdapter {
    private FragmentManager fm;
    private String[] mTabTags;
    private String mCurrentTag;
    private Object lock = new Object();
    private boolean isDetach = false;
    private Map<String, Fragment.SavedState> savedStateMap;


    public FragmentTabAdapter(FragmentManager fm){
        this.fm = fm;
        // This runs during the base constructor, before a subclass constructor body, so an
        // override of getTabTags must not depend on subclass fields.
        this.mTabTags = getTabTags();
        this.savedStateMap = new ArrayMap<>();
    }

    public FragmentTabAdapter(FragmentManager fm, boolean isDetach){
        this(fm);
        this.isDetach = isDetach;
    }

    protected void repeatTagClick(){};
    public void switchFragment(String tag) {
        switchFragmentByTag(tag);
    }

    private void switchFragmentByTag(String tag){
        synchronized (lock){
            // Choosing the tab already shown only calls repeatTagClick; tag must be non-null. On
            // the first switch mCurrentTag is still null, so this never matches.
            if (tag.equals(mCurrentTag)) {
                repeatTagClick();
                return;
            }

            FragmentTransaction ft = fm.beginTransaction();
            Fragment lastFragment = fm.findFragmentByTag(mCurrentTag);
            Fragment currentFragment = fm.findFragmentByTag(tag);
            if (isDetach){
                if (currentFragment == null) {
                    currentFragment = createFragment(tag);
                    ft.add(R.id.content, currentFragment, tag);
                } else {
                    ft.attach(currentFragment);
                }
                if (lastFragment != null)
                    ft.detach(lastFragment);
            }else {
                if (currentFragment == null) {
                    currentFragment = createFragment(tag);
                }


                // Gives a freshly made fragment the state saved when its tab was last removed, so
                // it comes back as it was left.
                if (savedStateMap.containsKey(tag)){
                    Fragment.SavedState savedState = savedStateMap.get(tag);
                    currentFragment.setInitialSavedState(savedState);
                }

                if (!currentFragment.isAdded())
                    ft.add(R.id.content, currentFragment, tag);
                if (lastFragment != null){
                    if (lastFragment.isAdded()){
                        // The state is captured while the fragment is still added, before remove
                        // is queued below.
                        Fragment.SavedState savedState = fm.saveFragmentInstanceState(lastFragment);
                        savedStateMap.put(mCurrentTag,savedState);
                    }
                    ft.remove(lastFragment);
                }
            }
            // Commits even after the host has saved its state, accepting that this switch may be
            // lost if the host is later restored.
            ft.commitAllowingStateLoss();
            mCurrentTag = tag;
        }
    }

    protected abstract Fragment createFragment(String tag);

    protected abstract String[] getTabTags();

    /**
     * Saves the shown fragment's state too, then flattens the map into numbered entries: with two
     * tabs stored it writes key0, saved0, key1, saved1 and size 2, followed by the current tag.
     */
    public void onSaveInstanceState(Bundle outState){
        synchronized (lock){
            Fragment lastFragment = fm.findFragmentByTag(mCurrentTag);
            if (lastFragment != null){
                Fragment.SavedState savedState = fm.saveFragmentInstanceState(lastFragment);
                savedStateMap.put(mCurrentTag,savedState);
            }

            int i = 0;
            for (String key : savedStateMap.keySet()) {
                Fragment.SavedState saved = savedStateMap.get(key);
                outState.putString("key"+i,key);
                outState.putParcelable("saved"+i,saved);
                i++;
            }

            outState.putInt("size",i);
            outState.putString("mCurrentTag", mCurrentTag);
        }
    }

    /**
     * Reads back the layout written by onSaveInstanceState and merges it into the map, replacing
     * entries with the same tag; a null bundle leaves everything unchanged.
     */
    public void onRestoreInstanceState(Bundle saveInstanceState){
        synchronized (lock){
            if (saveInstanceState != null){
                // Falls back to an empty tag when none was saved.
                mCurrentTag = saveInstanceState.getString("mCurrentTag", "");
                int size = saveInstanceState.getInt("size");
                for (int i = 0; i < size; i++) {

                    String key = saveInstanceState.getString("key" + i);
                    Fragment.SavedState savedState =  saveInstanceState.getParcelable("saved" + i);
                    savedStateMap.put(key,savedState);
                }
            }
        }
    }

    public Fragment getCurrentFragment(){
        synchronized (lock){
            return fm.findFragmentByTag(mCurrentTag);
        }
    }

    public String getmCurrentTag(){
        synchronized (lock){
            return mCurrentTag;
        }
    }
}
