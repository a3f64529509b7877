// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.grs.LocationNlpGrsServiceEnum (no registry serves the Huawei SDK).
package com.huawei.location.lite.common.grs;

public enum LocationNlpGrsServiceEnum {
    LOCATION
}
