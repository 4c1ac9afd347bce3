package com.beltero.manager.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现说明: "仅Wi-Fi缓存"开关与网络变化时, 通知下载方暂停或恢复缓存
 */
public class WifiCacheObserver {

    public interface WifiCacheListener {
        void onCacheEnabled();

        void onCacheDisabled();
    }

    private static final List<WifiCacheListener> listeners = new ArrayList<>();

    public static synchronized void registerListener(WifiCacheListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static synchronized void unregisterListener(WifiCacheListener listener) {
        listeners.remove(listener);
    }

    public static synchronized void callCacheDisabled() {
        for (WifiCacheListener listener : new ArrayList<>(listeners)) {
            listener.onCacheDisabled();
        }
    }

    public static synchronized void callCacheEnabled() {
        for (WifiCacheListener listener : new ArrayList<>(listeners)) {
            listener.onCacheEnabled();
        }
    }
}
