/*
 * Contract for showing a loading indicator with a message, and for removing it.
 */
package com.beltero.manager.core.base;

public interface LoadingView {
    void showLoading(String msg);
    void removeLoading();
}
