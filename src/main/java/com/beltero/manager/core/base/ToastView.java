/*
 * Contract for showing a toast from the main thread or from any other thread.
 */
package com.beltero.manager.core.base;

public interface ToastView {
    public void showToast(String msg);

    /**
     * 在子线程toast，如果是在主线程调用，那么就变成直接在主线程toast
     * @param msg
     */
    void showToastOnBackThread(String msg);
}
