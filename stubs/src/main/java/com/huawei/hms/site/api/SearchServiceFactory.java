// Stand-in for Huawei Site Kit's com.huawei.hms.site.api.SearchServiceFactory (no registry serves the Huawei SDK).
package com.huawei.hms.site.api;

import android.content.Context;

public final class SearchServiceFactory {
    private SearchServiceFactory() {
    }

    public static SearchService create(Context context, String apiKey) {
        return new SearchService() {
        };
    }
}
