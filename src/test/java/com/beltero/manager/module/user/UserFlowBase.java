package com.beltero.manager.module.user;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.beltero.manager.AppTestSupport.ServerPerTest;
import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.beltero.manager.AppTestSupport.await;
import static com.beltero.manager.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tests' ground: the stub server in-process, no one signed in, the phone permission the
 * SMS calls need, and the steps a user takes on the screens.
 */
public abstract class UserFlowBase extends ServerPerTest {
    protected static final String SEED_PHONE = "13800000001", SEED_PWD = "abc123";

    @Before
    public void signedOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserManager.getInstance().removeUser();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, com.beltero.manager.R.id.et_user_name, phone);
        type(login, com.beltero.manager.R.id.et_password, password);
        click(login, com.beltero.manager.R.id.btn_login);
        await(() -> UserManager.getInstance().isLogin());
    }
}
