package com.beltero.manager.ui;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.beltero.manager.AppConfig;
import com.beltero.manager.R;
import com.beltero.manager.VRApplication;
import com.beltero.manager.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static com.beltero.manager.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The cache cleaner: the size of the cache and files folders, their cleaning, the app folder's files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VRApplication.class)
public class CleanCacheActivityTest {

    private static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
        return f;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    @Test
    public void showsTheSizeListsTheAppFolderAndCleans() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (File dir : new File[] {app.getCacheDir(), app.getFilesDir(), new File(AppConfig.appDir)}) {
            File[] old = dir.listFiles();
            if (old != null) for (File f : old) delete(f);
        }
        File cached = write(app.getCacheDir(), "page.tmp", 3000);
        File kept = write(app.getFilesDir(), "state.bin", 2000);
        write(new File(AppConfig.appDir), "movie.mp4", 1500);

        CleanCacheActivity activity = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.cache_size);
        assertEquals(AppUtils.formatSize(5000), size.getText().toString());

        ListView files = (ListView) activity.findViewById(R.id.lv_cachefile);
        await(1000, () -> files.getAdapter() != null);
        Map<?, ?> row = (Map<?, ?>) files.getAdapter().getItem(0);
        assertEquals("movie.mp4", row.get("name"));
        assertEquals(AppUtils.formatSize(1500), row.get("size"));

        activity.findViewById(R.id.clean_cache).performClick();
        assertFalse(cached.exists());
        assertFalse(kept.exists());
        assertEquals("0 k", size.getText().toString());
    }
}
