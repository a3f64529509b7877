/*
 * Callable that turns JSON carried in an Intent string extra into a ResolvedLinkData of type
 * AppLinking.
 */
package com.huawei.agconnect.applinking.impl;

import android.content.Intent;

import com.huawei.agconnect.applinking.ResolvedLinkData;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

class a$4
  implements Callable
{
  final a_2 b;
  final Intent a;
  
  a$4(a_2 paramAppLinkingImpl, Intent paramIntent)
  {
    this.b = paramAppLinkingImpl;
    this.a = paramIntent;
  }
  
  public ResolvedLinkData a()
    throws JSONException
  {
    String str = this.a.getStringExtra("com.huawei.agc.links.AGC_LINK_DATA");
    // A missing extra makes the method return null rather than throw. Malformed JSON throws a
    // JSONException to the caller of call().
    if (str != null)
    {
      JSONObject localJSONObject = new JSONObject(str);
      str = localJSONObject.optString("deepLink");
      // A missing clickTimestamp becomes 0. The deepLink and timestamp values are set on the
      // builder that d.a() returns, and then it builds the result.
      long l = localJSONObject.optLong("clickTimestamp", 0L);
      return d.a().a(ResolvedLinkData.LinkType.AppLinking).a(str).a(l).a();
    }
    return null;
  }
  
  public Object call()
    throws JSONException
  {
    return a();
  }
}
