package com.beltero.manager.module.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltero.manager.module.user.activities.LoginActivity;
import com.beltero.manager.module.user.util.UserManager;
import com.beltero.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tests' ground: the stub server in-process, no one signed in, the phone permission the
 * SMS calls need, and the steps a user takes on the screens.
 */
public abstract class UserFlowBase {
    protected static final String SEED_PHONE = "13800000001", SEED_PWD = "abc123";
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("vr.server", server.url());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserManager.getInstance().removeUser();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds: requests and tasks end on other threads. */
    protected static void await(Callable<Boolean> cond) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached");
    }

    /** Lets pending work run for a moment, before checking that something did not happen. */
    protected static void settle() {
        final long end = System.currentTimeMillis() + 400;
        await(() -> System.currentTimeMillis() > end);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the looper then runs so that the next tap is not taken for a double one. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, com.beltero.manager.R.id.et_user_name, phone);
        type(login, com.beltero.manager.R.id.et_password, password);
        click(login, com.beltero.manager.R.id.btn_login);
        await(() -> UserManager.getInstance().isLogin());
    }
}
