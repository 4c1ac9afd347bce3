package com.belravex.player.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an engine's commands one after another, in the order they were given, on the main looper
 * (where the media player's callbacks arrive too). After destroy nothing more runs.
 */
public class PlayerCommandHelper {
    public interface WappedPlayerCommand {
        void doSetDataSourceAndPlay(String url, boolean useAgent, long startPosition);

        void doStop();

        void doResume();

        void doPause();

        void doSetTime(long milliSecond);

        void doDestroy();
    }

    private final String name;
    private final WappedPlayerCommand command;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public PlayerCommandHelper(String name, WappedPlayerCommand command) {
        this.name = name;
        this.command = command;
    }

    private void post(Runnable r) {
        if (!destroyed) handler.post(r);
    }

    public void setDataSourceAndPlay(final String url, final boolean useAgent, final long startPosition) {
        post(new Runnable() {
            public void run() {
                command.doSetDataSourceAndPlay(url, useAgent, startPosition);
            }
        });
    }

    public void resume() {
        post(new Runnable() {
            public void run() {
                command.doResume();
            }
        });
    }

    public void pause() {
        post(new Runnable() {
            public void run() {
                command.doPause();
            }
        });
    }

    public void stop() {
        post(new Runnable() {
            public void run() {
                command.doStop();
            }
        });
    }

    public void setTime(final long milliSecond) {
        post(new Runnable() {
            public void run() {
                command.doSetTime(milliSecond);
            }
        });
    }

    /** Drops the commands still waiting and releases the engine. */
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            public void run() {
                command.doDestroy();
            }
        });
    }
}
