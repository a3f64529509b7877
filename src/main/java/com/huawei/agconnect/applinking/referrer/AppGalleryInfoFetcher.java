/*
 * Reads the install-referrer data that the app store package "com.huawei.appmarket" keeps for the
 * running app. fetchInfo checks three things first: the store must meet a minimum version, be
 * installed, and carry a signing signature equal to a fixed value. Only then does it query the
 * store's content provider, passing this package's name as the selection argument. A version
 * failure fails the task with code 102, but a missing or unmatched store gives a successful task
 * holding null, so callers must handle both outcomes.
 */
package com.huawei.agconnect.applinking.referrer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.huawei.agconnect.applinking.AppLinkingException;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.concurrent.Callable;

class AppGalleryInfoFetcher {
    final boolean isAppGalleryValid(Context context) {
        String signature = PackageUtils.getSignature(context, "com.huawei.appmarket");
        // The constant is on the left of equals, so a null signature from PackageUtils simply
        // gives false.
        return "3BAF59A2E5331C30675FAB35FF5FFF0D116142D3D4664F1C3CB804068B40614F".equals(signature);
    }

    final boolean isVersionSupported(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.huawei.appmarket", 16384);
            // getLongVersionCode exists only from API 28 (P); older releases fall back to the int
            // versionCode field.
            long versionCode = Build.VERSION.SDK_INT >= 
            Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            
            return versionCode >= 100400300L;
        }catch (Exception e){
            Logger.d("AppLinkingSDK", "not find package app gallery");
            return false;
        }
    }

    public Task<AppGalleryInfo> fetchInfo(final Context context) {
        return Tasks.call(new Callable<AppGalleryInfo>() {
            @Override
            public AppGalleryInfo call() throws AppLinkingException {
                AppGalleryInfo info = null;

                if (!isVersionSupported(context)) {
                    throw new AppLinkingException("not find allowable app gallery package", 102);
                }
                if (!PackageUtils.isInstalled(context, "com.huawei.appmarket")
                        || !isAppGalleryValid(context)) {
                    return null;
                }

                Cursor cursor = null;
                try {
                    // AppGallery's provider answers with the referrer data stored for this package
                    Uri uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5");
                    cursor = context.getContentResolver().query(uri, null, null, new String[]{context.getPackageName()}, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String referrer = cursor.getString(0);
                        // Columns are read by index, not in order: 0 is the referrer, 1 the expire
                        // time, 3 the click time, 2 the install time, 4 the install source and 5
                        // the package. A non-numeric time column throws NumberFormatException out
                        // of call(), which fails the task.
                        long expireTime = Long.parseLong(cursor.getString(1));
                        long clickTime = Long.parseLong(cursor.getString(3));
                        long installTime = Long.parseLong(cursor.getString(2));
                        String installSource = cursor.getString(4);
                        String appPackage = cursor.getString(5);
                        info = new AppGalleryInfo(referrer, expireTime, clickTime, installTime, installSource, appPackage);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Stays null when the provider returned no cursor.
                return info;
            }
        });
    }
}
