// Stand-in for Huawei HMS Location lite SDK's com.huawei.location.lite.common.grs.LocationNlpGrsHelper (no registry serves the Huawei SDK).
// Huawei's routing service, which names the location host for a country, is outside: here the host is the setting
// (system property) hms.location.url, empty when unset, so no request is sent.
package com.huawei.location.lite.common.grs;

import java.util.Locale;

public final class LocationNlpGrsHelper {
    private LocationNlpGrsHelper() {
    }

    public static String getLocationCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getGrsHostAddress(String countryCode, LocationNlpGrsServiceEnum service) {
        return System.getProperty("hms.location.url", "");
    }
}
