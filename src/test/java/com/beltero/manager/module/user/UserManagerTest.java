package com.beltero.manager.module.user;

import com.beltero.manager.R;
import com.beltero.manager.core.http.CookieManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.manager.module.more.activitys.SettingBaseActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.HttpUrl;

import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.mainTab;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest extends UserFlowBase {

    @Test
    public void logoutFromTheSettingsClearsTheSessionAndItsCookies() {
        login(SEED_PHONE, SEED_PWD);
        HttpUrl account = HttpUrl.parse(server.url() + "/vr/user/info.do");
        assertFalse(CookieManager.getInstance().loadForRequest(account).isEmpty());

        MainActivity main = mainTab(R.id.tv_user);
        click(main, R.id.layout_setting);
        SettingBaseActivity settings = next(main, SettingBaseActivity.class);
        click(settings, R.id.btn_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUser());
        assertTrue(CookieManager.getInstance().loadForRequest(account).isEmpty());
    }
}
