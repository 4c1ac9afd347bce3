package com.beltero.manager.service;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.beltero.manager.AppTestSupport.ServerPerClass;
import com.beltero.manager.VRApplication;
import com.beltero.manager.service.download.DownloadManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.beltero.manager.AppTestSupport.clearFileProviderRoots;
import static com.beltero.manager.AppTestSupport.setStatic;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older store version against the stub server: VRService bound through VRProxy.init() as
 * Android binds it (the bind answered with the service's own binder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public abstract class OldStoreCase extends ServerPerClass {
    protected Application app;
    protected VRProxy proxy;

    @Before
    public void bind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the process-wide singletons start afresh for each test's application
        setStatic(VRProxy.class, "sInstance", null);
        setStatic(VRProxy.class, "mInitialized", false);
        setStatic(DownloadManager.class, "instance", null);
        clearFileProviderRoots();
        VRService service = Robolectric.setupService(VRService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VRService.class), service.onBind(null));
        proxy = VRProxy.getDefault(app);
        proxy.init();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
