// Stand-in for Huawei AGConnect App Linking's obfuscated builder com.huawei.agconnect.applinking.impl.d (no
// registry serves the Huawei SDK): d.a() starts a ResolvedLinkData, a(...) sets type, deep link and click time,
// a() builds it.
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.ResolvedLinkData;

final class d {
    private d() {
    }

    static Builder a() {
        return new Builder();
    }

    static final class Builder {
        private ResolvedLinkData.LinkType linkType;
        private String deepLink;
        private long clickTimestamp;

        Builder a(ResolvedLinkData.LinkType type) {
            this.linkType = type;
            return this;
        }

        Builder a(String link) {
            this.deepLink = link;
            return this;
        }

        Builder a(long timestamp) {
            this.clickTimestamp = timestamp;
            return this;
        }

        ResolvedLinkData a() {
            return new ResolvedLinkData(linkType, deepLink, clickTimestamp);
        }
    }
}
