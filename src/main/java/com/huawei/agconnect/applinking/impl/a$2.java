/*
 * Failure listener that completes the held TaskCompletionSource with whatever exception the
 * observed task reports, so callers waiting on that source see the failure.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$2
  implements OnFailureListener
{
  final a_2 b;
  final TaskCompletionSource a;
  
  a$2(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
  }
  
  public void onFailure(Exception paramException)
  {
    this.a.setException(paramException);
  }
}
