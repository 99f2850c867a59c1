// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model): request headers, sent in insertion order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null name or value is left out (HTTP has no null header). */
    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }
}
