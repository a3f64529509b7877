// Stand-in for Huawei Site Kit's com.huawei.hms.site.api.SearchService (no registry serves the Huawei SDK). The
// app calls none of its members (HmsGeocoder's lookup answers empty by itself), so it declares none.
package com.huawei.hms.site.api;

public interface SearchService {
}
