// Stand-in for Huawei AGConnect App Linking's com.huawei.agconnect.applinking.ReferrerProvider (no registry
// serves the Huawei SDK): an app-given source of the install referrer.
package com.huawei.agconnect.applinking;

import com.huawei.hmf.tasks.Task;

public interface ReferrerProvider {
    Task<String> getCustomReferrer();
}
