/*
 * Runs one HTTP request off the main thread and reports the outcome to a
 * WebServiceResponseListener. execute starts an AsyncTask whose background step sends a POST when
 * an entity was given and a GET otherwise. On status 200 it passes the body to onResponse while
 * still on the worker thread. A non-200 status or an exception is stored in mE instead.
 * onPostExecute then reads mResponse and mE to call either onComplete or onError.
 */
package com.beltero.manager.http;

import android.content.Context;
import android.os.AsyncTask;

import com.beltero.manager.core.http.HttpManager;
import com.beltero.manager.util.VRLog;

import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebServiceProxy {

    private Context mContext;
    private String mUri;
    private StringEntity mEntity;
    private WebServiceResponseListener mListener;
    private WebServiceTask mTask;
    /**
     * mResponse and mE carry the outcome from doInBackground to onPostExecute. The null return
     * value does not carry it.
     */
    private String mResponse;
    private Exception mE;

    public WebServiceProxy(String uri, StringEntity entity,
            WebServiceResponseListener listener, Context context) {
        this.mContext = context;
        this.mUri = uri;
        this.mEntity = entity;
        this.mListener = listener;
        this.mTask = new WebServiceTask();
    }

    /**
     * The task is created in the constructor, and an AsyncTask can only be executed once, so a
     * second call on the same proxy throws. Each call also gets a fresh cached thread pool.
     */
    public void execute() {
        mTask.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private class WebServiceTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            DefaultHttpClient httpClient = null;
            try {

                VRLog.e(mUri);
                HttpParams httpParams = new BasicHttpParams();
                httpParams.setParameter("charset", "UTF-8");
                httpClient = new DefaultHttpClient(httpParams);

                // The read timeout and the connect timeout are each 10000 ms.
                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
                // execPost hands an entity and execGet none: a request without one is a GET.
                HttpRequestBase request = mEntity != null ? new HttpPost(HttpManager.resolveUrl(mUri)) : new HttpGet(HttpManager.resolveUrl(mUri));
                // The JSON content-type header is set on GET requests as well.
                request.setHeader("Content-type", "application/json");
                request.setHeader("Accept", "application/json");
                if (mEntity != null) {
                    ((HttpPost) request).setEntity(mEntity);
                }
                HttpResponse httpResponse = httpClient.execute(request);
                VRLog.e("StatusCode :: " + httpResponse.getStatusLine().getStatusCode());
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    String jsonString = EntityUtils.toString(httpResponse.getEntity());
                    // strip a leading byte order mark
                    if (jsonString != null && jsonString.startsWith("\uFEFF")) {
                        jsonString = jsonString.substring(1);
                    }

                    mResponse = jsonString;
                    if (mListener != null) {
                        // This runs on the background thread, before onPostExecute, so the
                        // listener must not touch UI views here.
                        mListener.onResponse(mResponse);
                    }
                } else {
                    mE = new Exception("StatusCode :: " + httpResponse.getStatusLine().getStatusCode());
                }
            } catch (Exception e) {
                mE = e;
            } finally {
                if (httpClient != null) {
                    // Shutting down the connection manager releases the client's connections on
                    // every path, including failures.
                    httpClient.getConnectionManager().shutdown();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if (mListener != null) {
                // A 200 response with an empty string still counts as complete. If the body came
                // back null without any exception, onError is called with null.
                if (mResponse != null && mE == null) {
                    mListener.onComplete();
                } else {
                    mListener.onError(mE);
                }
            }

        }
    }

}
