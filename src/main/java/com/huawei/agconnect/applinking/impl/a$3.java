/*
 * Success listener that takes a string result and looks up the agc_click_id entry in what f.b
 * returns for it. If an entry is found, it is passed to a_2.access$3700 together with the stored
 * flag and source. The entry is then logged, and c.b is called with the held Activity. If no entry
 * is found, the source fails instead with an AppLinkingException carrying code 107.
 */
package com.huawei.agconnect.applinking.impl;

import android.app.Activity;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.applinking.referrer.c;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.TaskCompletionSource;

class a$3
  implements OnSuccessListener
{
  final Activity d;
  final a_2 e;
  final c c;
  final TaskCompletionSource b;
  final boolean a;
  
  a$3(a_2 paramAppLinkingImpl, boolean paramBoolean, TaskCompletionSource paramTaskCompletionSource, c paramClipboardReader, Activity paramActivity)
  {
    this.e = paramAppLinkingImpl;
    this.a = paramBoolean;
    this.b = paramTaskCompletionSource;
    this.c = paramClipboardReader;
    this.d = paramActivity;
  }
  
  public void a(String paramString)
  {
    // The parameter is overwritten with the looked-up value, so the raw input string is no longer
    // available below this line.
    paramString = (String)f.b(paramString).get("agc_click_id");
    if (paramString != null)
    {
      a_2.access$3700(this.e, paramString, this.a, this.b);
      Logger.d("AppLinkingSDK", "read referrer from clipboard : " + paramString);
      // This call runs only after the value has been handed on, and it is skipped when the lookup
      // finds nothing.
      this.c.b(this.d);
      return;
    }
    this.b.setException(new AppLinkingException("not find refer from clipboard", 107));
  }
  
  /**
   * The cast assumes that the observed task yields a String. Any other type throws
   * ClassCastException.
   */
  public void onSuccess(Object paramObject)
  {
    a((String)paramObject);
  }
}
