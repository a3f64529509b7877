// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnFailureListener (no registry serves the Huawei SDK).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
