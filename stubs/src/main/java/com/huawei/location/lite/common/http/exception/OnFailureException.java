// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.http.exception.OnFailureException (no registry serves the Huawei
// SDK): the request could not be made or answered (network failure).
package com.huawei.location.lite.common.http.exception;

public class OnFailureException extends Exception {
    private final int errorCode;

    public OnFailureException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
