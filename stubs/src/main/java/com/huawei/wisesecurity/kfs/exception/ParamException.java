// Stand-in for Huawei KFS's com.huawei.wisesecurity.kfs.exception.ParamException (no registry serves the Huawei
// SDK): a parameter failed its check.
package com.huawei.wisesecurity.kfs.exception;

public class ParamException extends Exception {
    public ParamException(String message) {
        super(message);
    }
}
