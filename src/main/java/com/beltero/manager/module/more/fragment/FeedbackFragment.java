/*
 * Feedback screen that collects a suggestion and contact text and hands every user action to its
 * presenter. The presenter answers through the view callbacks below, either with a toast or by
 * closing the hosting activity. goPage opens the screen inside the settings host activity.
 * setViews configures the title bar, whose right button submits the two current input texts.
 */
package com.beltero.manager.module.more.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.widget.TitleBar;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.more.mvp.presenter.FeedbackPresneter;
import com.beltero.manager.module.more.mvp.view.FeedbackView;

public class FeedbackFragment extends BaseMVPFragment<FeedbackPresneter> implements FeedbackView {

    @Bind(R.id.suggestion) EditText suggestion;
    @Bind(R.id.contact) EditText contact;

    /**
     * Launches for a result with request code 0 through the shared settings host activity, which
     * is told which fragment class to show.
     */
    public static void goPage(Starter starter) {
        Intent intent = SettingBaseActivity.createIntent(starter,
                FeedbackFragment.class);
        starter.startActivityForResult(intent, 0);
    }

    @OnClick(R.id.enter_qq)
    void joinQQGroup() {
        getPresenter().joinQQGroupClick();
    }

    @OnClick(R.id.suggestion)
    void suggestion() {
        getPresenter().onSuggestionClick();
    }


    @OnClick(R.id.contact)
    void contact() {
        getPresenter().onContactClick();
    }

    @Override
    protected void setViews() {
        getTitleBar().setBarBackground(R.color.color2);
        getTitleBar().setTitleText(getString(R.string.my_feedback));
        getTitleBar().setBtnRightText(getString(R.string.submit));
        getTitleBar().setListener(new TitleBar.SimpleTitleBarListener() {
            @Override
            public void onBtnRightClick(View v) {
                // Both texts are read when the button is tapped, so whatever is typed at that
                // moment is sent. An empty submission is reported back through noContent.
                getPresenter().onSubmitClick(suggestion.getText().toString(), contact.getText().toString());
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_feedback;
    }

    @Override
    public void joinFail() {
        showToast(getString(R.string.enter_qq_failed));
    }

    @Override
    public void noContent() {
        showToast(getString(R.string.feedback_submit_empty));
    }

    @Override
    public void submitSuccess() {
        showToast(getString(R.string.feedback_submit_success));
        // Finishing the hosting activity closes this screen after a successful submit and returns
        // to whoever started it.
        getActivity().finish();
    }

    @Override
    public void submitFail() {
        showToast(getString(R.string.feedback_submit_error));
    }
}
