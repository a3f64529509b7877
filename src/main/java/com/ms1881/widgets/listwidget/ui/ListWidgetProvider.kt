/*
 * Drives a home-screen list widget: for each widget id it builds RemoteViews whose header and
 * call/SMS button depend on the content type stored in PreferenceLocalSource for that id. It binds
 * the list to ListWidgetService only when the minimal permissions are held, and wires three
 * buttons to destinations of the nav_main graph. A row click comes back to this provider as an
 * ACTION_VIEW_DETAIL broadcast, and onReceive turns it into an activity launch of MainActivity
 * carrying the row's entry id. Deleting widgets drops their stored type, and an update broadcast
 * invalidates every instance's list data before the base class dispatches it.
 */
package com.ms1881.widgets.listwidget.ui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews

import androidx.navigation.NavDeepLinkBuilder

import com.tortevio.permissions.external.PermissionConstants
import com.tortevio.permissions.external.PermissionController
import com.ms1881.R
import com.ms1881.calllog.ui.CallAndSmsFragment
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.android.updateListWidget

import org.koin.java.KoinJavaComponent

class ListWidgetProvider : AppWidgetProvider() {

    companion object {
        /** Extra of the row click: the id of the row's contact, read in onReceive and by MainActivity. */
        const val EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID"
    }

    /**
     * Resolved lazily from Koin on first use; values are keyed by widget id, so each widget
     * instance keeps its own content type.
     */
    private val prefs: PreferenceLocalSource by KoinJavaComponent.inject<PreferenceLocalSource>(
        PreferenceLocalSource::class.java)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Each id gets its own layout and data refresh; an empty array does nothing beyond the
        // base call.
        for (appWidgetId in appWidgetIds)
            updateListWidget(context, appWidgetManager, appWidgetId)
    }

    /**
     * Replaces the whole layout for one widget id first, then invalidates the list data of that
     * same id.
     */
    private fun updateListWidget(context: Context, manager: AppWidgetManager,
                                 appWidgetId: Int) {
        val views = buildRemoteViews(context, appWidgetId)
        manager.updateAppWidget(appWidgetId, views)
        /* update data in the widget, this results in onDataSetChanged being called in the service */
        manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view)
    }

    private fun buildRemoteViews(context: Context, widgetId: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.list_widget)
        views.setTextViewText(R.id.widget_header, getHeader(context, widgetId))
        views.setEmptyView(R.id.list_view, R.id.empty_list)

        // Without the minimal permissions no adapter is bound, so the list stays empty and the
        // empty view shows a fixed message instead of rows.
        if (PermissionController.hasPermissions(context,
                PermissionConstants.MINIMAL_PERMISSIONS)) {
            val intent = Intent(context, ListWidgetService::class.java).putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Intent equality ignores extras, so the intent's own URI form becomes its data to
            // make the adapter intent differ per widget id; without it, widgets could share one
            // list factory.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.list_view, intent)
            /* add template to collection view (list view) */
            views.setPendingIntentTemplate(R.id.list_view,
                PendingIntent.getBroadcast(context, 0, Intent(context, ListWidgetProvider::class.java).apply {
                    // This action is what onReceive matches; the template uses request code 0 with
                    // FLAG_UPDATE_CURRENT, and onReceive reads EXTRA_ENTRY_ID from the intent a
                    // row click sends.
                    action = "ACTION_VIEW_DETAIL"
                }, PendingIntent.FLAG_UPDATE_CURRENT))
        } else {
            views.setTextViewText(R.id.empty_list, "Appen mangler tillatelser")
        }

        /* to main activity via nav_main graph */
        val callAndSms = if (prefs.getListContentType(widgetId) == "SMS") 1 else 0
        // The index is 1 only when the stored type is exactly "SMS"; "CALLS", any other value or
        // none all give 0, and that index goes to CallAndSmsFragment.bundle.
        val callSmsPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_main)
            .setDestination(R.id.callSmsFragment)
            .setArguments(CallAndSmsFragment.bundle(callAndSms))
            .createPendingIntent()
        views.setOnClickPendingIntent(R.id.widget_btn, callSmsPendingIntent)
        // The search and dialer links take no arguments, so they are the same for every widget id.
        val searchPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_main)
            .setDestination(R.id.autoCompleteSearchFragment)
            .createPendingIntent()
        views.setOnClickPendingIntent(R.id.search_btn, searchPendingIntent)
        val dialerPendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_main)
            .setDestination(R.id.dialerFragment)
            .createPendingIntent()
        views.setOnClickPendingIntent(R.id.dialer_btn, dialerPendingIntent)

        return views
    }

    /**
     * Any stored value other than "CALLS" or "SMS", including none at all, gets the combined
     * call-and-SMS title.
     */
    private fun getHeader(context: Context, widgetId: Int): String {
        return when (prefs.getListContentType(widgetId)) {
            "CALLS" -> context.getString(R.string.common_call)
            "SMS" -> context.getString(R.string.common_sms)
            else -> context.getString(R.string.widget_call_and_sms)
        }
    }

    /**
     * Called in response to the ACTION_APPWIDGET_DELETED broadcast when one or more AppWidget
     * instances have been deleted
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // A null array is a no-op; each deleted id's stored content type is removed.
        appWidgetIds?.forEach { prefs.removeListContentType(it) }
    }

    /**
     * Called in response to the ACTION_APPWIDGET_OPTIONS_CHANGED broadcast when this widget has
     * been laid out at a new size
     */
    override fun onAppWidgetOptionsChanged(context: Context,
                                           appWidgetManager: AppWidgetManager,
                                           appWidgetId: Int, newOptions: Bundle) =
        updateListWidget(context)

    override fun onEnabled(context: Context?) = super.onEnabled(context)

    override fun onDisabled(context: Context?) = super.onDisabled(context)

    override fun onReceive(context: Context?, intent: Intent?) {
        // The entry id falls back to -1 when the extra is missing; the literal keys match
        // EXTRA_ENTRY_ID.
        if (intent != null && intent.action == "ACTION_VIEW_DETAIL") {
            val entryId = intent.getLongExtra("EXTRA_ENTRY_ID", -1L)
            val detailIntent = Intent(context, MainActivity::class.java)
            detailIntent.action = "ACTION_VIEW_DETAIL"
            detailIntent.putExtra("EXTRA_ENTRY_ID", entryId)
            // NEW_TASK is required to start an activity from a receiver context, and CLEAR_TASK
            // opens MainActivity in a fresh task instead of on top of an existing back stack.
            detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // new entry id is the one delivered; send() fires it at once.
            val pendingIntent = PendingIntent.getActivity(context, 0, detailIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)
            pendingIntent.send()
        } else if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && context != null) {
            // The ids carried by the broadcast are ignored; every instance of this provider gets
            // its list data invalidated.
            val manager = AppWidgetManager.getInstance(context)
            val componentName = ComponentName(context, ListWidgetProvider::class.java)
            val widgetIds = manager.getAppWidgetIds(componentName)
            manager.notifyAppWidgetViewDataChanged(widgetIds, R.id.list_view)
        }
        // Runs for every intent, ACTION_VIEW_DETAIL included, so the base class still dispatches
        // the standard widget broadcasts to onUpdate, onDeleted and the other callbacks.
        super.onReceive(context, intent)
    }
}
