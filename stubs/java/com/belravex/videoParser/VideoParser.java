// Stand-in for the video parser SDK (com.belravex.videoParser.VideoParser), which turns a
// provider's address into playable streams. The stub server already gives playable URLs, so this
// passes them through: the address itself is the one stream, with no definition; when the address
// also names other definitions as query parameters sd=/hd= (URL-encoded playable URLs), the
// address without them is the original (st) stream and each named one is added with its own.
package com.belravex.videoParser;

import android.content.Context;
import android.net.Uri;

import com.belravex.videoParser.result.ParsedResultInfo;

public class VideoParser {
    private static final VideoParser instance = new VideoParser();
    private static final String[] DEFINITIONS = {"sd", "hd"};
    private Context context;
    private String updateHost;
    private volatile boolean inited;

    public static VideoParser GetInstance() {
        return instance;
    }

    public void SetContext(Context context) {
        this.context = context;
    }

    public void SetUpdateHost(String host) {
        updateHost = host;
    }

    public void Init() {
        inited = true;
    }

    /** Blocks like the SDK's parse; returns null for an address that is no URL. */
    public ParsedResultInfo Parse(String url) {
        if (url == null || !url.contains("://")) return null;
        ParsedResultInfo result = new ParsedResultInfo();
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical() || uri.getQuery() == null) {
            result.add("", url);
            return result;
        }
        Uri.Builder base = uri.buildUpon().clearQuery();
        ParsedResultInfo named = new ParsedResultInfo();
        for (String name : uri.getQueryParameterNames()) {
            boolean definition = false;
            for (String d : DEFINITIONS) {
                if (d.equals(name)) {
                    definition = true;
                    named.add(d, uri.getQueryParameter(name));
                }
            }
            if (!definition) {
                for (String value : uri.getQueryParameters(name)) base.appendQueryParameter(name, value);
            }
        }
        if (named.getCount() == 0) {
            result.add("", url);
            return result;
        }
        result.add("st", base.build().toString());
        for (int i = 0; i < named.getCount(); i++) result.add(named.getDefinition(i), named.getUrl(i));
        return result;
    }
}
