/*
 * Callbacks from WebServiceProxy: the body on a worker thread, then completion or error.
 */
package com.beltero.manager.http;

public interface WebServiceResponseListener {
    public void onResponse(String response);

    public void onComplete();

    public void onError(Exception e);
}
