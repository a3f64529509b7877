// Stand-in for Huawei AGConnect App Linking's implementation class com.huawei.agconnect.applinking.impl.a (the
// first commit names it a_2; no registry serves the Huawei SDK). access$3700 resolves a click id to the link
// data through App Linking's server, which is outside and not reachable here: the task fails with that reason.
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a_2 {
    static void access$3700(a_2 outer, String clickId, boolean fromClipboard, TaskCompletionSource source) {
        source.setException(new AppLinkingException("no App Linking server to resolve click id " + clickId, 0));
    }
}
