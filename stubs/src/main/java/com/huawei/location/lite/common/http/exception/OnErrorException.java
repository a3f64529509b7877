// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.exception.OnErrorException (no registry serves the Huawei
// SDK): the server answered with an error status.
package com.huawei.location.lite.common.http.exception;

public class OnErrorException extends Exception {
    private final int apiCode;
    private final String apiMsg;

    public OnErrorException(int apiCode, String apiMsg) {
        super(apiMsg);
        this.apiCode = apiCode;
        this.apiMsg = apiMsg;
    }

    public int getApiCode() {
        return apiCode;
    }

    public String getApiMsg() {
        return apiMsg;
    }
}
