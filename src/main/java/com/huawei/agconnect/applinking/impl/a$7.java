/*
 * Failure listener that completes the held TaskCompletionSource with the exception reported by the
 * observed task, so anyone awaiting that source sees the same failure.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$7
  implements OnFailureListener
{
  final a_2 b;
  final TaskCompletionSource a;
  
  a$7(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
  }
  
  public void onFailure(Exception paramException)
  {
    this.a.setException(paramException);
  }
}
