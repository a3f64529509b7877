// Stand-in for Huawei AGConnect App Linking's referrer record (com.huawei.agconnect.applinking.referrer; no registry
// serves the Huawei SDK): one row of AppGallery's referrer provider. getParams is the referrer's parameter text.
package com.huawei.agconnect.applinking.referrer;

public class AppGalleryInfo {
    private final String referrer;

    public AppGalleryInfo(String referrer, long expireTime, long clickTime, long installTime,
                          String installSource, String appPackage) {
        this.referrer = referrer;
    }

    public String getParams() {
        return referrer;
    }
}
