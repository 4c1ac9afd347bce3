package com.beltero.manager.module.discovery.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.discovery.adapter.DiscoverFragmentAdapter;
import com.beltero.manager.module.discovery.mvp.presenter.DiscoverPresenter;
import com.beltero.manager.module.discovery.mvp.view.DiscoverView;

/**
 * The discover tab: a bar of three pages (panorama, 3D movies, games) over the page shown, which
 * DiscoverFragmentAdapter keeps in this fragment's @id/content. The first page follows the
 * category asked for (5 opens the 3D movies, 6 the games); the presenter's tab events switch
 * pages later.
 */
public class DiscoverFragments extends BaseMVPFragment<DiscoverPresenter> implements DiscoverView {
    static final String STR_CATEGORY = "category";
    private static final String STR_CURRENT_TAB = "current_tab";
    private static final int[] TAB_IDS = {R.id.tv_tab_vr_video, R.id.tv_tab_movie_3d, R.id.tv_tab_vr_game};
    private static final String[] TAB_TAGS = {DiscoverFragmentAdapter.VR_VIDEO, DiscoverFragmentAdapter.MOVICE_3D, DiscoverFragmentAdapter.VR_GAME};

    private DiscoverFragmentAdapter adapter;
    private String currentTab;
    private View rootView;

    public static DiscoverFragments newInstance(int category) {
        DiscoverFragments fragment = new DiscoverFragments();
        Bundle bundle = new Bundle();
        bundle.putInt(STR_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the child fragment manager gives back the page last shown; the adapter takes it up
        adapter = new DiscoverFragmentAdapter(getChildFragmentManager());
        adapter.onRestoreInstanceState(savedInstanceState);
        int category = getArguments() != null ? getArguments().getInt(STR_CATEGORY, -1) : -1;
        // The category asked for is spent once taken, so a re-creation brings back the user's tab.
        if (getArguments() != null) {
            getArguments().remove(STR_CATEGORY);
        }
        if (currentTab == null && category == -1 && savedInstanceState != null) {
            currentTab = savedInstanceState.getString(STR_CURRENT_TAB);
        }
        if (currentTab == null) {
            currentTab = category == 5 ? DiscoverFragmentAdapter.MOVICE_3D
                    : category == 6 ? DiscoverFragmentAdapter.VR_GAME : DiscoverFragmentAdapter.VR_VIDEO;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        rootView = view;
    }

    @Override
    protected void setViews() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final String tag = TAB_TAGS[i];
            rootView.findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tag);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchTab(currentTab);
    }

    private void switchTab(String tag) {
        currentTab = tag;
        if (rootView == null) {
            return;
        }
        adapter.switchFragment(tag);
        for (int i = 0; i < TAB_IDS.length; i++) {
            rootView.findViewById(TAB_IDS[i]).setSelected(TAB_TAGS[i].equals(tag));
        }
    }

    /**
     * The page shown now, one of DiscoverFragmentAdapter's tags.
     */
    public String getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STR_CURRENT_TAB, currentTab);
        adapter.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void changeToMovieTab() {
        switchTab(DiscoverFragmentAdapter.MOVICE_3D);
    }

    @Override
    public void changeToGameTab() {
        switchTab(DiscoverFragmentAdapter.VR_GAME);
    }
}
