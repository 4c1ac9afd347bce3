package com.beltero.manager.service.download;

import java.util.concurrent.CountDownLatch;

/**
 * A named task run by CommonUtil: once resumed it runs onStart, runTask and onFinish in turn.
 */
public abstract class AbstractTask implements Runnable {
    private final String name;
    private final CountDownLatch resumed = new CountDownLatch(1);

    public AbstractTask(String name) {
        this.name = name;
    }

    protected abstract void onStart();

    protected abstract void onFinish();

    protected abstract void runTask();

    public abstract void stop();

    /** Lets the task run; until then the thread that runs it waits. */
    public void resume() {
        resumed.countDown();
    }

    @Override
    public void run() {
        try {
            resumed.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        onStart();
        try {
            runTask();
        } finally {
            onFinish();
        }
    }
}
