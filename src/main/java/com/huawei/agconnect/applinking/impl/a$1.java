/*
 * Completion listener that passes a failed task's exception to the held TaskCompletionSource. On
 * success, it hands the string result to a_2.access$3700 together with true and the same source.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$1
  implements OnCompleteListener<String>
{
  final a_2 b;
  final TaskCompletionSource a;
  
  a$1(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
  }
  
  public void onComplete(Task<String> paramTask)
  {
    if (!paramTask.isSuccessful())
    {
      // The method returns here so that a failed task never reaches the success call below.
      this.a.setException(paramTask.getException());
      return;
    }
    a_2.access$3700(this.b, paramTask.getResult(), true, this.a);
  }
}
