// Stand-in for Huawei AGConnect App Linking's com.huawei.agconnect.applinking.AppLinkingException (no registry
// serves the Huawei SDK): an error with a numeric code.
package com.huawei.agconnect.applinking;

public class AppLinkingException extends Exception {
    public AppLinkingException(String message, int code) {
        super(message);
    }
}
