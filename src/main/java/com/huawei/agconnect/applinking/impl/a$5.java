/*
 * Completion listener over a task of type m. When the task has not succeeded, it completes the
 * held TaskCompletionSource with that task's exception.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.a.c.m;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$5
  implements OnCompleteListener<m>
{
  final a_2 b;
  final TaskCompletionSource a;
  
  a$5(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
  }
  
  public void onComplete(Task<m> paramTask)
  {
    if (paramTask.isSuccessful())
    {
      // The result is fetched only on this successful branch, so a failed task never calls
      // getResult.
      m localResult = paramTask.getResult();
      throw null;
    }
    this.a.setException(paramTask.getException());
  }
}
