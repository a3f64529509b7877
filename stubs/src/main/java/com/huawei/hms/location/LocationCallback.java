// Stand-in for Huawei HMS Location's com.huawei.hms.location.LocationCallback (no registry serves the Huawei SDK).
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
