package com.beltero.manager.module.discovery;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.beltero.manager.R;
import com.beltero.manager.core.base.activitys.TitleBarActivity;
import com.beltero.manager.module.discovery.fragments.DiscoverFragments;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server for the discover tab's tests, the main screen opened on that tab, and waiting
 * for the replies to reach the screen.
 */
abstract class DiscoveryServerCase {
    StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        System.setProperty("vr.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds (replies come on the network and worker threads). */
    static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** The main screen, switched to its discover tab by a tap on the bottom bar. */
    static MainActivity openDiscoverTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tv_discover).performClick();
        waitUntil(() -> discover(activity) != null);
        return activity;
    }

    static DiscoverFragments discover(FragmentActivity activity) {
        return (DiscoverFragments) activity.getSupportFragmentManager().findFragmentByTag("discover");
    }

    /** The first added fragment of class type under fm, at any depth. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The screen a tap started from activity, opened as the app opens it. */
    static TitleBarActivity openStarted(FragmentActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return Robolectric.buildActivity(TitleBarActivity.class, next).setup().get();
    }

    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
