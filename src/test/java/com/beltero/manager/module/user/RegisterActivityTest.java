package com.beltero.manager.module.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.beltero.manager.R;
import com.beltero.manager.core.utils.AppUtil;
import com.beltero.manager.module.user.activities.RegisterActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends UserFlowBase {

    private RegisterActivity sendCode(String phone) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_user_name, phone);
        click(reg, R.id.btn_fetch_code);
        await(() -> server.accounts.lastCode(phone) != null);
        return reg;
    }

    @Test
    public void registrationOffersTheUserAgreement() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(reg, R.id.tv_user_agreement);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(reg.getString(R.string.user_agreement_url), page.getStringExtra("webview_url"));
        assertEquals(reg.getString(R.string.user_agreement), page.getStringExtra("webview_title"));
    }

    @Test
    public void registersBySmsCodeThenLogsInByPassword() {
        String phone = "13900002222";
        RegisterActivity reg = sendCode(phone);
        type(reg, R.id.et_msm_code, server.accounts.lastCode(phone));
        click(reg, R.id.btn_next);
        await(() -> reg.findViewById(R.id.input_name).getVisibility() == View.VISIBLE);
        type(reg, R.id.et_nickname, "新用户01");
        type(reg, R.id.et_password_regist, "pass_01");
        click(reg, R.id.btn_register);
        await(() -> UserManager.getInstance().isLogin());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新用户01", UserManager.getInstance().getUser().getNickname());
        assertTrue(reg.isFinishing());

        UserManager.getInstance().removeUser();
        login(phone, "pass_01");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新用户01", UserManager.getInstance().getUser().getNickname());
        assertEquals(phone, UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = "13900003333";
        RegisterActivity reg = sendCode(phone);
        type(reg, R.id.et_msm_code, "000000".equals(server.accounts.lastCode(phone)) ? "111111" : "000000");
        click(reg, R.id.btn_next);
        await(() -> "安全码输入错误, 请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, reg.findViewById(R.id.input_name).getVisibility());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void nicknameAndPasswordRulesHoldBeforeRegistering() {
        String phone = "13900004444";
        RegisterActivity reg = sendCode(phone);
        type(reg, R.id.et_msm_code, server.accounts.lastCode(phone));
        click(reg, R.id.btn_next);
        await(() -> reg.findViewById(R.id.input_name).getVisibility() == View.VISIBLE);
        type(reg, R.id.et_nickname, "ab");
        type(reg, R.id.et_password_regist, "pass_01");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.text_edit_nickname), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_nickname, "名字#1");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.text_edit_nickname_illegal), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_nickname, "名字12");
        type(reg, R.id.et_password_regist, "abcdefg");
        click(reg, R.id.btn_register);
        assertEquals(reg.getString(R.string.text_edit_pwd), ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void thirdCodeFromOneDeviceNeedsTheImageCode() {
        sendCode("13900005551");
        sendCode("13900005552");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_user_name, "13900005553");
        click(reg, R.id.btn_fetch_code);
        await(() -> reg.findViewById(R.id.layout_validate).getVisibility() == View.VISIBLE);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        await(() -> ((ImageView) reg.findViewById(R.id.iv_valide_image)).getDrawable() != null);
        type(reg, R.id.et_validate_code, server.accounts.captcha(AppUtil.getDeviceId()));
        click(reg, R.id.btn_fetch_code);
        await(() -> server.accounts.lastCode("13900005553") != null);
    }
}
