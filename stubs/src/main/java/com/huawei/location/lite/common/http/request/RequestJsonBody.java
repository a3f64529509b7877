// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.request.RequestJsonBody (no registry serves the Huawei SDK):
// a JSON request body.
package com.huawei.location.lite.common.http.request;

import org.json.JSONObject;

public class RequestJsonBody {
    final String json;

    RequestJsonBody(String json) {
        this.json = json;
    }

    public static class Builder {
        public RequestJsonBody build(JSONObject body) {
            return new RequestJsonBody(body.toString());
        }
    }
}
