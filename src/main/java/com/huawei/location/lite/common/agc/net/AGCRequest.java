/*
 * Request payload whose fingerprint field Gson serializes into the token-request JSON body.
 */
package com.huawei.location.lite.common.agc.net;

public class AGCRequest {

    public String fingerprint;

    public void setFingerprint(String str) {
        this.fingerprint = str;
    }
}
