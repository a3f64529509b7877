/*
 * Completion listener over a task of type m that also keeps a string passed at construction. When
 * the task fails, the held TaskCompletionSource receives the task's exception.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.a.c.m;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$6
  implements OnCompleteListener<m>
{
  final a_2 c;
  final TaskCompletionSource a;
  final String b;
  
  a$6(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource, String paramString)
  {
    this.c = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
    this.b = paramString;
  }
  
  public void onComplete(Task<m> paramTask)
  {
    if (paramTask.isSuccessful())
    {
      // The result is fetched only when isSuccessful is true, so the failure branch below is
      // reached only for tasks that failed.
      m localResult = paramTask.getResult();
      throw null;
    }
    this.a.setException(paramTask.getException());
  }
}
