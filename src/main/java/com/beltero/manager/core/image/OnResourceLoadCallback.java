/*
 * Generic single-method callback that hands over a resource once its loading has finished.
 */
package com.beltero.manager.core.image;

/**
 * 当资源加载完毕后的一个回调，采用该接口的唯一好处是为了运行实现该接口实现程序运行结束时的资源回收
 */
public interface OnResourceLoadCallback<T> {

    public void onResourceLoaded(T resource);
}
