/*
 * Lazily caches and returns the fixed SDK version string on first request.
 */
package com.huawei.hms.site;

public class SdkVersion {
    private static String version = null;

    public static String getVersion() {
        if (version != null) {
            return version;
        }
        version = "6.0.0.300";
        return version;
    }
}
