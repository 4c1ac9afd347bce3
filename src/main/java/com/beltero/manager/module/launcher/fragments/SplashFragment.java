package com.beltero.manager.module.launcher.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.beltero.manager.R;
import com.beltero.manager.core.base.mvp.BaseMVPFragment;
import com.beltero.manager.module.launcher.mvp.presenter.SplashPresenter;
import com.beltero.manager.module.launcher.mvp.view.SplashView;

/**
 * The splash picture fades in; when that animation ends the presenter decides what follows
 * (welcome pages, the advert, or just closing over the main screen).
 */
public class SplashFragment extends BaseMVPFragment<SplashPresenter> implements SplashView {
    private static final long SPLASH_DURATION = 2000;

    private ImageView ivSplash;
    private ImageView ivLogo;
    private ObjectAnimator animator;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    protected void bindViews(View view) {
        ivSplash = (ImageView) view.findViewById(R.id.iv_splash);
        ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
    }

    @Override
    protected void setViews() {
        loadImage();
    }

    @Override
    public void loadImage() {
        ivSplash.setImageResource(R.drawable.bg_splash);
        animator = ObjectAnimator.ofFloat(ivSplash, "alpha", 0.3f, 1.0f);
        animator.setDuration(SPLASH_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getPresenter().onAmintionEnd();
            }
        });
        animator.start();
    }

    @Override
    public void loadLogoImage() {
        String channel = getPresenter().getViewData().getChannelName();
        int logo = getResources().getIdentifier("splash_logo_" + channel, "drawable", getContext().getPackageName());
        if (logo != 0) {
            ivLogo.setImageResource(logo);
            ivLogo.setVisibility(View.VISIBLE);
        } else {
            ivLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (animator != null) {
            // A splash closed early must not open the next screen.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDestroyView();
    }
}
