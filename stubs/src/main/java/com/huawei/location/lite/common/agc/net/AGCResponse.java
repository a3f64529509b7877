// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.agc.net.AGCResponse (no registry serves the Huawei SDK): the
// getToken answer (JSON fields apiCode, token, expireTime); a default one, as after a failure, is no success.
package com.huawei.location.lite.common.agc.net;

public class AGCResponse {
    private int apiCode = -1;
    private String token;
    private long expireTime;

    public int getApiCode() {
        return apiCode;
    }

    public boolean isSuccess() {
        return apiCode == 0 && token != null && !token.isEmpty();
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
