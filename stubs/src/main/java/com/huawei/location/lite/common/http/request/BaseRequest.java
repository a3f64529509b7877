// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.request.BaseRequest (no registry serves the Huawei SDK): a
// POST of a JSON body to base url + path with headers.
package com.huawei.location.lite.common.http.request;

import java.util.Map;

public class BaseRequest {
    private final String url;
    private final Map<String, String> heads;
    private final String body;

    BaseRequest(String url, Map<String, String> heads, String body) {
        this.url = url;
        this.heads = heads;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeads() {
        return heads;
    }

    public String getBody() {
        return body;
    }

    public static class Builder {
        private final String path;
        private String baseUrl = "";
        private HeadBuilder heads;
        private RequestJsonBody body;

        public Builder(String path) {
            this.path = path;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setHeads(HeadBuilder heads) {
            this.heads = heads;
            return this;
        }

        public Builder setBody(RequestJsonBody body) {
            this.body = body;
            return this;
        }

        public BaseRequest builder() {
            return new BaseRequest(baseUrl + path, heads == null ? new java.util.HashMap<String, String>() : heads.heads,
                    body == null ? "{}" : body.json);
        }
    }
}
