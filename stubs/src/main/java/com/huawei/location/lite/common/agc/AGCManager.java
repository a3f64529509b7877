// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.agc.AGCManager (no registry serves the Huawei SDK): holds the last
// token got online.
package com.huawei.location.lite.common.agc;

public final class AGCManager {
    private static final AGCManager INSTANCE = new AGCManager();
    private volatile AGCInfo agcCache;

    private AGCManager() {
    }

    public static AGCManager getInstance() {
        return INSTANCE;
    }

    public void setAgcCache(AGCInfo info) {
        this.agcCache = info;
    }
}
