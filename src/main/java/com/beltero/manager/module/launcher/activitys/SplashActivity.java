/*
 * Activity whose only behaviour is to return SplashFragment when ContainerActivity asks for it
 * through getFragmentClazz.
 */
package com.beltero.manager.module.launcher.activitys;

import com.beltero.manager.core.base.activitys.ContainerActivity;
import com.beltero.manager.module.launcher.fragments.SplashFragment;

public class SplashActivity extends ContainerActivity {

    @Override
    protected Class getFragmentClazz() {
        return SplashFragment.class;
    }

}
