// Stand-in for the 3-D provider's closed SDK (com.nornezo.cores.WasuSdk): it adds the SDK's play
// parameters to a URL and hands out the per-host signing secret (Base64) when no fetched key has
// one. Plain stand-in: the secret is derived from the host key it is asked for.
package com.nornezo.cores;

import android.content.Context;
import android.util.Base64;

public class WasuSdk {
    private static boolean inited;

    public static void init() {
        inited = true;
    }

    public static String getPlayUrlParams(Context context, String url, String playId, String t) {
        return url + (url.contains("?") ? "&" : "?") + "playid=" + playId + "&t=" + t;
    }

    public static String getUrlKeyParams(Context context, String k) {
        return Base64.encodeToString(("sdk-" + k).getBytes(), Base64.NO_WRAP);
    }
}
