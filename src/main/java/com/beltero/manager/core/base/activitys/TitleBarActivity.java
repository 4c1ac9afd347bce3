/*
 * Hosts the fragment in a content frame beneath a TitleBar in its own layout, reusing
 * ContainerActivity's creation and restore logic. After the fragment is resolved, it hands the
 * fragment the title bar.
 */
package com.beltero.manager.core.base.activitys;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.widget.TitleBar;

/**
 * 存有title bar
 */
public class TitleBarActivity extends ContainerActivity{
    /**
     * Intent flag; when true, setViews sets the content frame's top margin to 0.
     */
    protected static final String BELOW_TITLE = "below_title";
    @Bind(R.id.titlebar)
    protected TitleBar titlebar;
    @Bind(R.id.fl_content)
    protected FrameLayout flContent;

    public static Intent createIntent(Starter starter, Class fragmentClazz){
        // Defaults the below-title flag to false.
        return createIntent(starter,false,fragmentClazz);
    }

    public static Intent createIntent(Starter starter, boolean isBelowTitle, Class fragmentClazz){
        Intent intent = new Intent(starter.getAttatchContext(), TitleBarActivity.class);
        intent.putExtra(STR_FRAGMENT_NAME, fragmentClazz.getName());
        intent.putExtra(BELOW_TITLE,isBelowTitle);
        return intent;
    }

    @Override
    protected void setViews() {
        // super runs first so that baseFragment is resolved before the title bar is passed on;
        // flContent must already be bound by this point.
        super.setViews();
        if(getIntent().getBooleanExtra(BELOW_TITLE,false)){
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)flContent.getLayoutParams();
            contentParams.topMargin = 0;
            flContent.setLayoutParams(contentParams);
        }
        if(baseFragment != null)
            baseFragment.setTitleBar(titlebar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titlebar;
    }

    @Override
    protected int getFragmentContentID() {
        return R.id.fl_content;
    }
}
