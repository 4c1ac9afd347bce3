package com.beltero.manager.module.user;

import android.view.View;
import android.widget.TextView;

import com.beltero.manager.R;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.next;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UserFlowBase {

    @Test
    public void wrongPasswordIsRefusedWithTheServersAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, SEED_PHONE);
        type(login, R.id.et_password, "wrong_1");
        click(login, R.id.btn_login);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aNumberThatIsNoMobileIsRefusedBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, "1380000");
        type(login, R.id.et_password, SEED_PWD);
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.text_error_phone), ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void weiboAccountWithoutPhoneBindsOneThenSignsStraightIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.start_weibo);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        RegisterActivity bind = next(login);
        assertEquals(bind.getString(R.string.text_regist_bind), ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.layout_login).getVisibility());

        String phone = "13700006666";
        type(bind, R.id.et_user_name, phone);
        click(bind, R.id.btn_fetch_code);
        await(() -> server.accounts.lastCode(phone) != null);
        type(bind, R.id.et_msm_code, server.accounts.lastCode(phone));
        click(bind, R.id.btn_next);
        await(() -> bind.findViewById(R.id.input_name).getVisibility() == View.VISIBLE);
        type(bind, R.id.et_nickname, "微博用户");
        type(bind, R.id.et_password_regist, "weibo_1");
        click(bind, R.id.btn_register);
        await(() -> UserManager.getInstance().isLogin());
        assertEquals("sina_standin", server.accounts.user(phone).openIds.get("wb"));

        UserManager.getInstance().removeUser();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.start_weibo);
        await(() -> UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUser().getMobile());
        assertEquals("微博用户", UserManager.getInstance().getUser().getNickname());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void anIncompleteProfileIsSentOnToCompleteIt() {
        server.accounts.user(SEED_PHONE).nickname = "vr_100001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user_name, SEED_PHONE);
        type(login, R.id.et_password, SEED_PWD);
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("您的用户信息不完整,请先补充用户信息...", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        RegisterActivity complete = next(login);
        assertEquals(View.VISIBLE, complete.findViewById(R.id.input_name).getVisibility());
        type(complete, R.id.et_nickname, "补全的名字");
        type(complete, R.id.et_password_regist, SEED_PWD);
        click(complete, R.id.btn_register);
        await(() -> UserManager.getInstance().isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("补全的名字", server.accounts.user(SEED_PHONE).nickname);
    }
}
