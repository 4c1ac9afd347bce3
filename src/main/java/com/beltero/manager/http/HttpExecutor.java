/*
 * Turns an HttpAction code plus a string map into an HTTP request and starts it in the background
 * through a new WebServiceProxy. formatUri resolves the code to an HttpConfig URL. execGet appends
 * the map as an encoded query string, while execPost serializes it into a JSON body. The listener
 * and context passed to the constructor are shared by every request this executor starts. Results
 * arrive later through that listener, not through the return value.
 */
package com.beltero.manager.http;

import android.content.Context;

import com.beltero.manager.util.VRLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpExecutor {
    private WebServiceResponseListener mResponseListener;
    private Context mContext;

    public HttpExecutor(WebServiceResponseListener listener, Context context) {
        this.mResponseListener = listener;
        this.mContext = context;
    }

    /**
     * Returns true as soon as the request is started, not when it succeeds, and false only for an
     * unknown action. For example, {"id":"7"} is sent as the body {"id":"7"}, and a null or empty
     * map sends {}.
     */
    public boolean execPost(int action, Map<String, String> params) {
        String uri = formatUri(action);
        if (uri == null) {
            return false;
        }
        StringEntity entity = formatPostRequest(action, params);

        WebServiceProxy proxy = new WebServiceProxy(uri, entity, mResponseListener, mContext);
        proxy.execute();

        return true;
    }

    public boolean execGet(int action, Map<String, String> params) {
        String uri = formatUri(action);
        if (uri == null) {
            return false;
        }
        if (params != null && params.size() > 0) {
            uri += formatGetRequest(params);
        }

        WebServiceProxy proxy = new WebServiceProxy(uri, null, mResponseListener, mContext);
        proxy.execute();
        return true;
    }

    /**
     * The first pair is prefixed with "?" and each later one with "&", in the map's iteration
     * order. Only values are URL-encoded, not keys, so {q:"a b"} becomes "?q=a+b".
     */
    private String formatGetRequest(Map<String, String> paramsMap) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String key : paramsMap.keySet()) {
            if (first) {
                builder.append("?");
                first = false;
            } else {
                builder.append("&");
            }
            String value = paramsMap.get(key);
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            builder.append(key);
            builder.append("=");
            builder.append(value);
        }
        return builder.toString();
    }

    private StringEntity formatPostRequest(int action, Map<String, String> paramsMap) {
        StringEntity entity = null;
        // All values go into the JSON object as strings, and the body is encoded as UTF-8.
        JSONObject jsonObject = formatRequestBody(paramsMap);
        try {
            entity = new StringEntity(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedCharsetException e1) {
            VRLog.e("!! Unsupported Encoding: " + e1);
        }
        return entity;
    }

    /**
     * Each of the fourteen HttpAction codes maps to exactly one HttpConfig URL. Any other code is
     * logged and yields null, which both exec methods treat as a refusal and return false.
     */
    private String formatUri(int action) {
        StringBuilder builder = new StringBuilder();
        switch (action) {
            case HttpAction.ITEM_HOME:
                builder.append(HttpConfig.M_ACTION_HOME);
                break;

            case HttpAction.ITEM_PANORAMIC:
                builder.append(HttpConfig.M_ACTION_PANORAMIC);
                break;

            case HttpAction.ITEM_GAME:
                builder.append(HttpConfig.M_ACTION_GAME);
                break;

            case HttpAction.ITEM_VIDEO:
                builder.append(HttpConfig.M_ACTION_VIDEO);
                break;

            case HttpAction.ITEM_CONTAINER:
                builder.append(HttpConfig.M_ACTION_CONTAINER);
                break;

            case HttpAction.ITEM_PANORAMIC_DETAIL:
                builder.append(HttpConfig.M_ACTION_PANORAMIC_DETAIL);
                break;

            case HttpAction.ITEM_LIVE_DETAIL:
                builder.append(HttpConfig.M_ACTION_LIVE_DETAIL);
                break;

            case HttpAction.ITEM_VIDEO_DETAIL:
                builder.append(HttpConfig.M_ACTION_VIDEO_DETAIL);
                break;

            case HttpAction.ITEM_GAME_DETAIL:
                builder.append(HttpConfig.M_ACTION_GAME_DETAIL);
                break;

            case HttpAction.ITEM_LIVE:
                builder.append(HttpConfig.M_ACTION_LIVE);
                break;

            case HttpAction.SITETREE_PANORAMIC:
                builder.append(HttpConfig.M_ACTION_PANORAMIC_SITETREE);
                break;

            case HttpAction.SITETREE_VIDEO:
                builder.append(HttpConfig.M_ACTION_VIDEO_SITETREE);
                break;

            case HttpAction.SITETREE_GAME:
                builder.append(HttpConfig.M_ACTION_GAME_SITETREE);
                break;

            case HttpAction.CHECK_UPDATE:
                builder.append(HttpConfig.M_ACTION_CHECK_UPDATE);
                break;

            default:
                VRLog.e("!! Unsupported action: " + action);
                return null;
        }
        return builder.toString();
    }

    /**
     * Returns an empty object for a null or empty map. If any put throws, the whole result becomes
     * null rather than a partial object.
     */
    private JSONObject formatRequestBody(Map<String, String> paramsMap) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            if (paramsMap != null && paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    String value = paramsMap.get(key);
                    object.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        return object;
    }
}
