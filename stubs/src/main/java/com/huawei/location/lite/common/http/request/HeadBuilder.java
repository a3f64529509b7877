// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.request.HeadBuilder (no registry serves the Huawei SDK):
// the request headers, starting with the request id.
package com.huawei.location.lite.common.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

public class HeadBuilder {
    final Map<String, String> heads = new LinkedHashMap<>();

    public HeadBuilder(String requestId) {
        heads.put("x-request-id", requestId);
    }

    public HeadBuilder setPackageName(String packageName) {
        heads.put("x-package-name", packageName);
        return this;
    }
}
