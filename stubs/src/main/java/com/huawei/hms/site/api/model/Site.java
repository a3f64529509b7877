// Stand-in for Huawei Site Kit's com.huawei.hms.site.api.model.Site (no registry serves the Huawei SDK): a place
// found by a search, with its position.
package com.huawei.hms.site.api.model;

public class Site {
    private final Coordinate location;

    public Site(Coordinate location) {
        this.location = location;
    }

    public Coordinate getLocation() {
        return location;
    }
}
