// Stand-in for Huawei HMF's com.huawei.hmf.tasks.OnCompleteListener (no registry serves the Huawei SDK).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
