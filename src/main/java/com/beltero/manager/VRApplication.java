package com.beltero.manager;

import android.app.Application;
import android.content.Context;

import com.beltero.manager.core.event.CommonEventController;
import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.module.sound.SoundPoolManager;
import com.beltero.vrplayer.videoparser.VideoParserInit;
import com.belravex.player.WhaleyPlayerStore;
import com.nornezo.common.WasuPlayUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the application context for the whole app and starts what must run from the start.
 */
public class VRApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: core.global.Constants reads the context when it is first touched.
        context = getApplicationContext();
        initImageLoader(context);
        CommonEventController.init();
        // The splash plays its logo sound through the instance made here.
        SoundPoolManager.getInstance(context);
        // Player module, video-address parser and the 3-D provider's configuration.
        WhaleyPlayerStore.initPlayerModule(context);
        VideoParserInit.init(context);
        WasuPlayUtil.getInstance(context).initConfig();
    }

    private static void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(options)
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Images go to the server set by vr.server, when set; the cache key stays the original URL.
                        return super.getStreamFromNetwork(HttpManager.resolveUrl(imageUri), extra);
                    }
                })
                .build();
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
        loader.init(config);
    }
}
