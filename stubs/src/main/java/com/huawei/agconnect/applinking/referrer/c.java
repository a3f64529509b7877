// Stand-in for Huawei AGConnect App Linking's obfuscated clipboard reader com.huawei.agconnect.applinking.referrer.c
// (no registry serves the Huawei SDK): b clears the clipboard once its click id was used.
package com.huawei.agconnect.applinking.referrer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class c {
    public void b(Activity activity) {
        if (activity == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) activity.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
