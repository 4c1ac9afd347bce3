package com.beltero.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.util.LruCache;
import android.view.View;

import com.beltero.manager.core.cache.CacheManager;
import com.beltero.manager.module.download.BGService;
import com.beltero.manager.module.download.DownloadDataManager;
import com.beltero.manager.module.launcher.activitys.MainActivity;
import com.beltero.stub.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: the stub server started in-process, waiting for the app's
 * asynchronous work, the network state, following the app's own startActivity calls, the main
 * screen's tabs and their fragments, and the app-wide singletons started afresh. Test classes
 * extend ServerPerTest or ServerPerClass for the server's start and stop.
 */
public class AppTestSupport {

    /** A stub server of its own for each test (what the server records starts empty). */
    public abstract static class ServerPerTest {
        protected StubServer server;

        @Before
        public void startServer() throws Exception {
            server = start();
            // a new process's cache of replies is empty; the one left by an earlier test would be
            // replayed before the reply from this test's server
            Field cache = CacheManager.class.getDeclaredField("memoryCache");
            cache.setAccessible(true);
            ((LruCache<?, ?>) cache.get(CacheManager.getInstance())).evictAll();
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }

    /**
     * One stub server for all tests of the class, started before the first test's application is
     * created (the application already fetches from it at its start).
     */
    public abstract static class ServerPerClass {
        protected static StubServer server;

        @BeforeClass
        public static void startClassServer() {
            server = start();
        }

        @AfterClass
        public static void stopClassServer() {
            server.stop();
        }
    }

    /** The stub server on a free port, with the setting vr.server pointing at it. */
    private static StubServer start() {
        StubServer server = StubServer.start();
        System.setProperty("vr.server", server.url());
        return server;
    }

    /** Runs the main looper until cond holds, for up to 15 s (requests and tasks finish on other threads). */
    public static void await(Callable<Boolean> cond) {
        await(15000, cond);
    }

    /** Runs the main looper until cond holds; fails when it does not within the given milliseconds. */
    public static void await(long millis, Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (cond.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    break;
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
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits (up to 10 s) until the download of the item has the given status, then runs the main looper. */
    public static void waitForStatus(String itemId, int status) {
        await(10000, () -> DownloadDataManager.getInstance().getStatus(itemId) == status);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap; the looper then runs (so that the next tap is not taken for a double one). A view of a
     * shown window must lie on the screen, where the user can reach it.
     */
    public static void click(View v) {
        assertNotNull(v);
        if (v.isAttachedToWindow()) {
            assertTrue("off screen: " + v, v.isShown() && v.getGlobalVisibleRect(new Rect()));
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The next screen the given one started, created and shown. */
    @SuppressWarnings("unchecked")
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
        return mainTab(Robolectric.buildActivity(MainActivity.class).setup(), tabId);
    }

    /** The main screen of the given controller with the given bottom tab clicked. */
    public static MainActivity mainTab(ActivityController<MainActivity> controller, int tabId) {
        MainActivity main = controller.get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The fragment of the given class shown in the activity, searched through child fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> clazz) {
        T found = find(activity.getSupportFragmentManager(), clazz);
        assertNotNull("no " + clazz.getSimpleName(), found);
        return found;
    }

    /** The first added fragment of the given class under fm, at any depth, or null. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> clazz) {
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) {
                continue;
            }
            if (clazz.isInstance(f)) {
                return clazz.cast(f);
            }
            T child = find(f.getChildFragmentManager(), clazz);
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

    /** Storage reading granted, as by a user who allows it; Android never grants it to a target SDK of 33 or more. */
    public static void allowStorage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("storage is refused to target SDK " + app.getApplicationInfo().targetSdkVersion,
                app.getApplicationInfo().targetSdkVersion < 33);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** BGService made and handed to whoever binds it, as Android does with a bound service; destroy it after the test. */
    public static ServiceController<BGService> bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<BGService> service = Robolectric.buildService(BGService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BGService.class), service.get().onBind(null));
        return service;
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE; -1 for no network. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Sets a static field, as for an app-wide singleton made with an earlier test's application
     * that has to start afresh.
     */
    public static void setStatic(Class<?> c, String name, Object value) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** FileProvider keeps each authority's roots, made from an earlier test's folders: they go, as in a new process. */
    public static void clearFileProviderRoots() {
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
