// Stand-in for Huawei AGConnect App Linking's com.huawei.agconnect.applinking.internal.UrlParamParser (no
// registry serves the Huawei SDK): splits "a=1&b=2" (or a url's query) into decoded name/value pairs.
package com.huawei.agconnect.applinking.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlParamParser {
    private UrlParamParser() {
    }

    public static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        int query = text.indexOf('?');
        String pairs = query >= 0 ? text.substring(query + 1) : text;
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a pair that does not decode is skipped
            }
        }
        return params;
    }
}
