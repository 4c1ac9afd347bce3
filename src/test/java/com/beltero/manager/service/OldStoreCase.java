package com.beltero.manager.service;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.beltero.manager.VRApplication;
import com.beltero.manager.service.download.DownloadManager;
import com.beltero.stub.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older store version against the stub server: VRService bound through VRProxy.init() as
 * Android binds it (the bind answered with the service's own binder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public abstract class OldStoreCase {
    protected static StubServer server;
    protected Application app;
    protected VRProxy proxy;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("vr.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void bind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the process-wide singletons start afresh for each test's application
        clear(VRProxy.class, "sInstance", null);
        clear(VRProxy.class, "mInitialized", false);
        clear(DownloadManager.class, "instance", null);
        // FileProvider keeps each authority's roots, made from an earlier test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        VRService service = Robolectric.setupService(VRService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VRService.class), service.onBind(null));
        proxy = VRProxy.getDefault(app);
        proxy.init();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clear(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (requests and downloads run on their own threads). */
    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
