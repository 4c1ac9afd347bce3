/*
 * Task callbacks: onStarting computes the result and may throw, while the others handle
 * preparation, finish, cancel, error and progress.
 */
package com.beltero.manager.core.task;

interface TaskImplement<Params, Progress, Result> {
    Result onStarting(Params... params) throws Exception;

    void onPrepareStart();

    void onFinish(Result result);

    void onCancel(Result result);

    void onError(Throwable th);

    void onProgressChanged(Progress progress);
}
