// Stand-in for Huawei HMS Location's com.huawei.hms.location.LocationAvailability (no registry serves the Huawei SDK).
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
