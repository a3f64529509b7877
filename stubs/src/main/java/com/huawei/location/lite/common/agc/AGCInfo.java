// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.agc.AGCInfo (no registry serves the Huawei SDK): a token and
// when it expires.
package com.huawei.location.lite.common.agc;

public class AGCInfo {
    private long expireTime;
    private String token;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
