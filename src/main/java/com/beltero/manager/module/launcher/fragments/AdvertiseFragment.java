package com.beltero.manager.module.launcher.fragments;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.launcher.mvp.presenter.AdvertisePresenter;
import com.beltero.manager.module.launcher.mvp.view.AdvertiseView;

/**
 * Shows the saved splash advert with a countdown that ticks the presenter once a second; skip
 * closes it, a tap on the picture opens what the advert points at.
 */
public class AdvertiseFragment extends BaseMVPFragment<AdvertisePresenter> implements AdvertiseView {
    private static final long TICK = 1000;

    private ImageView ivAdvertise;
    private TextView tvSkip;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            getPresenter().timer();
            if (getActivity() != null && !getActivity().isFinishing()) {
                handler.postDelayed(this, TICK);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advertise;
    }

    @Override
    protected void bindViews(View view) {
        ivAdvertise = (ImageView) view.findViewById(R.id.iv_advertise);
        tvSkip = (TextView) view.findViewById(R.id.tv_skip);
    }

    @Override
    protected void setViews() {
        ivAdvertise.setImageBitmap(BitmapFactory.decodeFile(getPresenter().getViewData().getPath()));
        ivAdvertise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(tick);
                getPresenter().onStartup();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(tick);
                getPresenter().startActivity();
            }
        });
        updateTimer();
        handler.postDelayed(tick, TICK);
    }

    @Override
    public void updateTimer() {
        tvSkip.setText(getString(R.string.advertise_skip, getPresenter().getViewData().getTimer()));
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}
