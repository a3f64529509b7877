// Stand-in for Huawei AGConnect App Linking's obfuscated helper com.huawei.agconnect.applinking.impl.f (no
// registry serves the Huawei SDK): b parses url parameters.
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.internal.UrlParamParser;

import java.util.Map;

final class f {
    private f() {
    }

    static Map<String, String> b(String text) {
        return UrlParamParser.parse(text);
    }
}
