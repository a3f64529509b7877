// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnSuccessListener (no registry serves the Huawei SDK).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
