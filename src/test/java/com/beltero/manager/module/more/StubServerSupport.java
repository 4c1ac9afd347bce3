package com.beltero.manager.module.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.beltero.manager.module.launcher.activitys.MainActivity;

import com.beltero.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the live and me tab tests: the stub server started in-process, waiting for the
 * app's asynchronous work, the network state, and following the app's own startActivity calls.
 */
public class StubServerSupport {

    public static StubServer start() {
        StubServer server = StubServer.start();
        System.setProperty("vr.server", server.url());
        return server;
    }

    /** Runs the main looper until cond holds (requests and tasks finish on other threads). */
    public static void await(Callable<Boolean> cond) {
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

    /** Lets pending work run for a moment, for checks that something did NOT happen. */
    public static void settle() {
        final long end = System.currentTimeMillis() + 500;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The next screen the given one started, created and shown. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clazz, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first screen started from the given one that is of the given class (others skipped). */
    public static <T extends Activity> T next(Activity from, Class<T> clazz) {
        return Robolectric.buildActivity(clazz, started(from, clazz)).setup().get();
    }

    /** The Intent of the first screen of the given class started from the given one. */
    public static Intent started(Activity from, Class<? extends Activity> clazz) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(clazz.getName())) {
                return intent;
            }
        }
        throw new AssertionError("no " + clazz.getSimpleName() + " started");
    }

    /** The main screen, launched as Android does, with the given bottom tab clicked. */
    public static MainActivity mainTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment of the given class shown in the activity, searched through child fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> clazz) {
        T found = find(activity.getSupportFragmentManager().getFragments(), clazz);
        assertNotNull("no " + clazz.getSimpleName(), found);
        return found;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> clazz) {
        for (Fragment f : fragments) {
            if (clazz.isInstance(f)) {
                return (T) f;
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), clazz) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lays a list out at phone size so its rows are bound. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1 for no network. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
