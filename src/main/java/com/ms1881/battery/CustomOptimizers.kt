/*
 * A fixed list of explicit intents, one per vendor settings screen, built from package and
 * activity class name pairs and kept in the order written.
 */
package com.ms1881.battery

import android.content.ComponentName
import android.content.Intent

/**
 * Vendor screens where a user lets an app start by itself or run in the background. Each is named
 * explicitly; only those the device can resolve are offered.
 */
object CustomOptimizers {
    /**
     * Built once, on first use of the object. Each Intent names only a component, with no action,
     * flags or extras, so a caller adds any flags it needs. Starting one the device cannot resolve
     * throws ActivityNotFoundException, so each must be checked first.
     */
    val INTENTS: List<Intent> = listOf(
        "com.miui.securitycenter" to "com.miui.permcenter.autostart.AutoStartManagementActivity",
        "com.letv.android.letvsafe" to "com.letv.android.letvsafe.AutobootManageActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity",
        "com.huawei.systemmanager" to "com.huawei.systemmanager.optimize.process.ProtectActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.permission.startup.StartupAppListActivity",
        "com.coloros.safecenter" to "com.coloros.safecenter.startupapp.StartupAppListActivity",
        "com.oppo.safe" to "com.oppo.safe.permission.startup.StartupAppListActivity",
        "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity",
        "com.iqoo.secure" to "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager",
        "com.vivo.permissionmanager" to "com.vivo.permissionmanager.activity.BgStartUpManagerActivity",
        "com.samsung.android.lool" to "com.samsung.android.sm.ui.battery.BatteryActivity",
        "com.htc.pitroad" to "com.htc.pitroad.landingpage.activity.LandingPageActivity",
        "com.asus.mobilemanager" to "com.asus.mobilemanager.MainActivity",
    ).map { (pkg, cls) -> Intent().setComponent(ComponentName(pkg, cls)) }
}
