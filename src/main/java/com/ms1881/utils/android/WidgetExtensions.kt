/*
 * Tells placed list widgets to refresh by sending their provider the standard widget update
 * broadcast.
 */
package com.ms1881.utils.android

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ms1881.widgets.listwidget.ui.ListWidgetProvider

/**
 * Asks every placed list widget to rebuild, through the provider's update broadcast, so its list
 * of calls and messages is read again. With no widget placed nothing is sent.
 */
fun Context.updateListWidget() {
    val ids = AppWidgetManager.getInstance(this)
        ?.getAppWidgetIds(ComponentName(this, ListWidgetProvider::class.java))
    // With no manager or no widget placed, nothing is sent.
    if (ids == null || ids.isEmpty()) return
    // An explicit intent, so only ListWidgetProvider receives it, carrying the ids the system
    // itself would pass.
    sendBroadcast(Intent(this, ListWidgetProvider::class.java).apply {
        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
    })
}

/**
 * Named apart because the extension's static form has the same JVM signature.
 */
@JvmName("updateListWidgetOf")
fun updateListWidget(context: Context) = context.updateListWidget()
