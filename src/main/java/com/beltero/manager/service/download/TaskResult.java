package com.beltero.manager.service.download;

import java.util.concurrent.Future;

/**
 * A task submitted to CommonUtil's pool, with the Future that can cancel it.
 */
public class TaskResult implements Runnable {
    private final AbstractTask task;
    private Future<?> future;

    public TaskResult(AbstractTask task) {
        this.task = task;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        task.run();
    }
}
