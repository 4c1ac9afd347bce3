package com.beltero.manager.core.image;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of image loading (over universal-image-loader). Requests are tagged with the fragment or
 * context that made them; a tag's requests can be paused (fast fling) and resumed.
 */
public class ImageLoader {
    private static final Map<Object, List<Runnable>> paused = new HashMap<>();

    public static ImageRequest.RequestManager with(Context context) {
        return new ImageRequest.RequestManager(context);
    }

    public static ImageRequest.RequestManager with(Fragment fragment) {
        return new ImageRequest.RequestManager(fragment);
    }

    public static synchronized boolean isPause(Object tag) {
        return paused.containsKey(tag);
    }

    public static synchronized void pauseRequests(Object tag) {
        if (!paused.containsKey(tag)) {
            paused.put(tag, new ArrayList<Runnable>());
        }
    }

    public static void resumeRequests(Object tag) {
        List<Runnable> pending;
        synchronized (ImageLoader.class) {
            pending = paused.remove(tag);
        }
        if (pending != null) {
            for (Runnable request : pending) {
                request.run();
            }
        }
    }

    /**
     * Runs the request now, or keeps it until its tag is resumed.
     */
    static void submit(Object tag, Runnable request) {
        synchronized (ImageLoader.class) {
            List<Runnable> pending = paused.get(tag);
            if (pending != null) {
                pending.add(request);
                return;
            }
        }
        request.run();
    }
}
