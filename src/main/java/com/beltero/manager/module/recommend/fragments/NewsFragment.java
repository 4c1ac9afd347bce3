/*
 * Web page screen for a ContentBean. goPage puts the bean's resource key and title into the URL
 * and title extras, adds the bean itself, and starts the title-bar activity for a result. setViews
 * shows the title bar's right image button, which reads the bean back from the activity intent to
 * open sharing. Every link the page tries to follow is sent to an outside app instead of loading
 * in the WebView.
 */
package com.beltero.manager.module.recommend.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.beltero.manager.bean.ContentBean;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.discovery.fragments.WebViewFragment;
import com.beltero.manager.module.share.ShareActivity;

public class NewsFragment extends WebViewFragment {

    public static final String WEBVIEW_BEAN = "webview_bean";

    public static void goPage(Starter starter, ContentBean contentBean) {
        Intent intent = TitleBarActivity.createIntent(starter, NewsFragment.class);
        intent.putExtra("webview_url", contentBean.getResource_key());
        intent.putExtra("webview_title", contentBean.getTitle());
        intent.putExtra(WEBVIEW_BEAN, contentBean);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected void setViews() {
        super.setViews();
        getTitleBar().setBtnRightImgVisibility(View.VISIBLE);
        getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightImgClick(View v) {
                // Reads the bean from the hosting activity's intent, so sharing only works when
                // the caller set WEBVIEW_BEAN, as goPage does.
                ContentBean contentBean = (ContentBean) getActivity().getIntent().getSerializableExtra(WEBVIEW_BEAN);
                if (contentBean != null) {
                    ShareActivity.launch(getActivity(), 0, contentBean);
                }
            }
        });
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // 交给外部应用打开链接
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle this link; ignore the navigation.
        }
        // Returning true keeps the WebView on its current page for every link, whether or not an
        // outside app opened it.
        return true;
    }
}
