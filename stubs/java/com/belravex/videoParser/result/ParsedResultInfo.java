// Stand-in for the video parser SDK's parse result (com.belravex.videoParser.result): the playable
// streams found for one address, each with its definition ("" when the address names none).
package com.belravex.videoParser.result;

import java.util.ArrayList;
import java.util.List;

public class ParsedResultInfo {
    private final List<String> definitions = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();

    public void add(String definition, String url) {
        definitions.add(definition);
        urls.add(url);
    }

    public int getCount() {
        return urls.size();
    }

    public String getDefinition(int i) {
        return definitions.get(i);
    }

    public String getUrl(int i) {
        return urls.get(i);
    }
}
