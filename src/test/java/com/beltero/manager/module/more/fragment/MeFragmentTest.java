package com.beltero.manager.module.more.fragment;

import android.Manifest;
import android.view.View;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.R;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.api.UserVrApi;
import com.beltero.manager.module.user.bean.LoginBean;
import com.beltero.manager.module.user.bean.UserBean;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.fragment;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The me tab's account header against the stub account service.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends ServerPerTest {
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().removeUser();
    }

    @Test
    public void loggedOutTheHeaderOffersLoginWhichOpensTheLoginScreen() {
        MainActivity main = mainTab(R.id.tv_user);
        MeFragment me = fragment(main, MeFragment.class);
        assertEquals(View.VISIBLE, me.layoutUnlogin.getVisibility());
        assertEquals(View.GONE, me.layoutLogined.getVisibility());

        me.btnLogin.performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void loggedInTheHeaderIsRefreshedFromTheServerOnResume() throws Exception {
        LoginBean login = HttpManager.getInstance().getRetrofit(UserVrApi.class).create(UserVrApi.class)
                .login("13800000001", "abc123", "android", null).execute().body().getData();
        UserManager.getInstance().saveUser(login.convertToUserBean(null));
        server.accounts.user("13800000001").nickname = "改过的昵称";

        MainActivity main = mainTab(R.id.tv_user);
        final MeFragment me = fragment(main, MeFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "改过的昵称".equals(me.tvNickName.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, me.layoutLogined.getVisibility());
        assertEquals(View.GONE, me.layoutUnlogin.getVisibility());
        assertEquals(View.VISIBLE, me.ivAvatarBlurCover.getVisibility());
        assertEquals("改过的昵称", UserManager.getInstance().getUser().getNickname());
    }

    @Test
    public void aSessionTheServerHasEndedLogsOutAndOpensLogin() {
        UserBean user = new UserBean();
        user.setAccount_id("100001");
        user.setNickname("旧昵称");
        UserManager.getInstance().saveUser(user);

        final MainActivity main = mainTab(R.id.tv_user);
        final MeFragment me = fragment(main, MeFragment.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !UserManager.getInstance().isLogin();
            }
        });
        assertEquals(View.VISIBLE, me.layoutUnlogin.getVisibility());
        assertEquals("", me.tvNickName.getText().toString());
        assertFalse(me.ivAvatar.isClickable());
        next(main, LoginActivity.class);
    }
}
