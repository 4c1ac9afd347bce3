package com.beltero.manager.module.launcher.activitys;

import android.app.Activity;
import android.content.Intent;

import com.beltero.manager.core.base.activitys.ContainerActivity;
import com.beltero.manager.module.launcher.fragments.AdvertiseFragment;
import com.beltero.manager.module.launcher.mvp.presenter.AdvertisePresenter;

/**
 * A container whose only content is AdvertiseFragment, showing the advert picture saved at path.
 */
public class AdvertiseActivity extends ContainerActivity {

    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, AdvertiseActivity.class);
        intent.putExtra(AdvertisePresenter.ADVERTISE_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected Class getFragmentClazz() {
        return AdvertiseFragment.class;
    }
}
