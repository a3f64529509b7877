// Stand-in for Huawei AGConnect App Linking's com.huawei.agconnect.applinking.ResolvedLinkData (no registry
// serves the Huawei SDK): the data of an opened link, built by impl.d.
package com.huawei.agconnect.applinking;

public class ResolvedLinkData {
    public enum LinkType {
        AppLinking
    }

    final LinkType linkType;
    final String deepLink;
    final long clickTimestamp;

    public ResolvedLinkData(LinkType linkType, String deepLink, long clickTimestamp) {
        this.linkType = linkType;
        this.deepLink = deepLink;
        this.clickTimestamp = clickTimestamp;
    }
}
