package com.beltero.manager.module.user.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.Starter;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.core.utils.DialogUtil;
import com.beltero.manager.module.user.mvp.presenter.PlayerDetectPresenter;
import com.beltero.manager.module.user.mvp.view.PlayerDetectView;

/**
 * The player check page: progress of the bandwidth measurement, retry, and the result.
 */
public class PlayerDetectFragment extends BaseMVPFragment<PlayerDetectPresenter> implements PlayerDetectView {

    ProgressBar pbDetect;
    TextView tvState;
    Button btnRetry;

    public static void goPage(Starter starter) {
        Intent intent = TitleBarActivity.createIntent(starter, PlayerDetectFragment.class);
        starter.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_detect;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        pbDetect = (ProgressBar) view.findViewById(R.id.pb_detect);
        tvState = (TextView) view.findViewById(R.id.tv_detect_state);
        btnRetry = (Button) view.findViewById(R.id.btn_detect_retry);
    }

    @Override
    protected void setViews() {
        if (getTitleBar() != null) {
            getTitleBar().setTitleText(getString(R.string.text_player_detect));
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startDetect();
            }
        });
    }

    @Override
    public void showCautionFlowDialog() {
        DialogUtil.showDialog(getActivity(), getString(R.string.text_detect_caution), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().startDetect();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void detect(String url) {
        pbDetect.setProgress(0);
        tvState.setText(getString(R.string.text_detecting));
    }

    @Override
    public void showProgress(boolean retry) {
        btnRetry.setVisibility(retry ? View.VISIBLE : View.GONE);
        tvState.setText(getString(retry ? R.string.text_detect_failed : R.string.text_detecting));
    }

    @Override
    public void showProgress(int progress) {
        pbDetect.setProgress(progress);
    }

    @Override
    public void showDetectCompleteDialog(int bandWidth) {
        String result = String.format(getString(R.string.text_detect_result), bandWidth);
        tvState.setText(result);
        DialogUtil.showDialog(getActivity(), getString(R.string.text_detect_done), result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
}
