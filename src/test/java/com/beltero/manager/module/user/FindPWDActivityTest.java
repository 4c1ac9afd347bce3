package com.beltero.manager.module.user;

import android.app.Dialog;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.module.user.activities.FindPWDActivity;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static com.beltero.manager.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindPWDActivityTest extends UserFlowBase {

    @Test
    public void findPasswordResetsItAndTheNewOneLogsIn() {
        FindPWDActivity find = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
        type(find, R.id.et_user_name, SEED_PHONE);
        click(find, R.id.btn_fetch_code);
        await(() -> server.accounts.lastCode(SEED_PHONE) != null);
        type(find, R.id.et_msm_code, server.accounts.lastCode(SEED_PHONE));
        click(find, R.id.btn_next);
        await(() -> find.findViewById(R.id.layout_input_new_pwd).getVisibility() == View.VISIBLE);
        type(find, R.id.et_password1, "newpwd_9");
        type(find, R.id.et_password2, "newpwd_9");
        click(find, R.id.btn_right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), next(find).getClass().getName());
        assertTrue(find.isFinishing());

        login(SEED_PHONE, "newpwd_9");
        assertEquals(SEED_PHONE, UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void anUnregisteredPhoneGetsNoCode() {
        FindPWDActivity find = Robolectric.buildActivity(FindPWDActivity.class).setup().get();
        type(find, R.id.et_user_name, "13911112222");
        click(find, R.id.btn_fetch_code);
        await(() -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.accounts.lastCode("13911112222"));
    }
}
