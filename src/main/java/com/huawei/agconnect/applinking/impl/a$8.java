/*
 * Success listener that holds a TaskCompletionSource and receives a result of type g.
 */
package com.huawei.agconnect.applinking.impl;

import com.huawei.agconnect.applinking.a.c.g;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$8
  implements OnSuccessListener
{
  final a_2 b;
  final TaskCompletionSource a;
  
  a$8(a_2 paramAppLinkingImpl, TaskCompletionSource paramTaskCompletionSource)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramTaskCompletionSource;
  }
  
  public void a(g paramShortLinkResponse)
  {
    throw null;
  }
  
  public void onSuccess(Object paramObject)
  {
    // The untyped onSuccess casts its argument to g before handing it on, so any other result type
    // throws ClassCastException.
    a((g)paramObject);
  }
}
