/*
 * Supplies the rows of a list widget's collection view from call and SMS log entries. The widget
 * id comes from the intent, and the content type is read from preferences once at construction.
 * onDataSetChanged starts a coroutine that fetches entries from WidgetLogRepository and swaps
 * entryList only when the result is non-empty and differs from the list already held. getCount,
 * getViewAt and getItemId all read that same entryList. getViewAt fills shared name and time
 * fields, branches into an SMS or call layout, and attaches a click fill-in carrying the contact
 * id.
 */
package com.ms1881.widgets.listwidget.ui

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import android.view.View
import android.widget.AdapterView
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.ms1881.R
import com.ms1881.calllog.data.entities.LogEntry
import com.ms1881.calllog.data.entities.LogType
import com.ms1881.calllog.data.entities.SmsEntry
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.android.isNightMode
import com.ms1881.utils.android.updateListWidget
import com.ms1881.utils.date.asRelativeReadableString
import com.ms1881.widgets.listwidget.data.WidgetLogRepository

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

class ListWidgetItemFactory(
    private val context: Context,
    intent: Intent
) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Empty until the first non-empty load completes, so the widget shows no rows before then.
     */
    private var entryList: List<LogEntry> = listOf()

    private var appWidgetId: Int = intent.getIntExtra(
        AppWidgetManager.EXTRA_APPWIDGET_ID,
        AppWidgetManager.INVALID_APPWIDGET_ID
    )
    private val logRepository: WidgetLogRepository by inject(WidgetLogRepository::class.java)
    private val prefs: PreferenceLocalSource by inject(PreferenceLocalSource::class.java)

    /**
     * "CALLS" and "SMS" select one log each; any other value, such as "BOTH", loads all entries.
     */
    private val contentType = prefs.getListContentType(appWidgetId)

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // The launch returns at once, so entryList may still hold the previous list when the host
        // reads rows.
        CoroutineScope(Dispatchers.Main).launch {
            val newEntryList: List<LogEntry> = when (contentType) {
                "CALLS" -> logRepository.getFirstCallLogEntries()
                "SMS" -> logRepository.getFirstSMSEntries()
                else -> logRepository.getAllEntries()
            }

            // An empty result keeps the old rows. An unchanged result skips updateListWidget, so a
            // refresh that finds the same data does not request another one.
            if (newEntryList.isNotEmpty() && newEntryList != entryList) {
                entryList = newEntryList
                updateListWidget(context)
            }
        }
    }

    override fun onDestroy() {}

    override fun getCount(): Int = entryList.count()

    override fun getViewAt(position: Int): RemoteViews? {
        // Rejects positions outside the list: with 5 entries, position 5 or higher returns null.
        if (position == AdapterView.INVALID_POSITION || entryList.isEmpty() || position > entryList.size - 1) {
            return null
        }

        val logEntry = entryList[position]
        // Capitalises only the first character with the default locale, so "yesterday" becomes
        // "Yesterday", while an empty string is left unchanged.
        val creationDate = logEntry.timestamp.asRelativeReadableString().let {
            if (it.isNotEmpty() && it[0].isLowerCase()) {
                val text = it[0].titlecase(Locale.getDefault())
                text + it.substring(1)
            } else {
                it
            }
        }

        return RemoteViews(
            context.packageName,
            R.layout.list_widget_item
        ).apply {
            setTextViewText(R.id.widget_name, logEntry.displayName)
            setTextViewText(R.id.widget_timestamp_low, creationDate)

            // Only entries whose type equals what LogType.Sms.fromInt returns for the inbox code
            // take the SMS path; every other entry, including other SMS types, goes through
            // fillCallView.
            if (logEntry.type == LogType.Sms.fromInt(Telephony.Sms.MESSAGE_TYPE_INBOX)) {
                fillSmsView(logEntry)
            } else {
                fillCallView(context, logEntry)
            }

            // The extra is null when the entry has no contact or msEntry.
            val intent = Intent().putExtra(ListWidgetProvider.EXTRA_ENTRY_ID, logEntry.contact?.msEntry?.id)
            setOnClickFillInIntent(R.id.item_root, intent)
        }
    }

    /**
     * Body and number visibility and the name colour are set explicitly in both fill methods, so a
     * row never keeps the other kind's settings.
     */
    private fun RemoteViews.fillCallView(context: Context, entry: LogEntry) {
        setViewVisibility(R.id.widget_body, View.GONE)
        setTextViewText(R.id.widget_number, entry.searchableNumber)
        setViewVisibility(R.id.widget_number, View.VISIBLE)
        setTextColor(R.id.widget_name, getTextColor())

        val type = entry.type
        val drawableRes: Int
        var nameResText = entry.displayName

        // Blocked, unknown and unmatched types replace the displayed name with a string resource.
        // A missed call overrides the default name colour set above with red.
        when (type) {
            LogType.Call.Blocked -> {
                drawableRes = R.drawable.ic_list_call_blocked
                nameResText = context.getString(R.string.common_call_blocked_call)
            }
            LogType.Call.Incoming -> {
                drawableRes = R.drawable.ic_list_call_in
            }
            LogType.Call.Missed -> {
                drawableRes = R.drawable.ic_list_call_missed
                setTextColor(R.id.widget_name, this@ListWidgetItemFactory.context.resources.getColor(R.color.red, null))
            }
            LogType.Call.Outgoing -> {
                drawableRes = R.drawable.ic_list_call_out
            }
            LogType.Call.Rejected -> {
                drawableRes = R.drawable.ic_list_call_rejected
            }
            LogType.Call.VoiceCall -> {
                drawableRes = R.drawable.ic_list_call_voicemail
            }
            LogType.Call.Unknown -> {
                drawableRes = R.drawable.ic_list_call_unknown
                nameResText = context.getString(R.string.common_call_unknown)
            }
            else -> {
                // Any type not listed, for example an SMS type routed here by getViewAt, is shown
                // as a blocked call.
                drawableRes = R.drawable.ic_list_call_blocked
                nameResText = context.getString(R.string.common_call_blocked_call)
            }
        }

        setTextViewText(R.id.widget_name, nameResText)
        setImageViewResource(R.id.widget_leading_icon, drawableRes)
    }

    private fun RemoteViews.fillSmsView(entry: LogEntry) {
        // The cast throws if a non-SmsEntry reaches this method, which getViewAt's type check is
        // meant to prevent.
        val smsEntry = entry as SmsEntry
        setTextViewText(R.id.widget_body, smsEntry.body.trim())
        setViewVisibility(R.id.widget_body, View.VISIBLE)
        setViewVisibility(R.id.widget_number, View.GONE)
        setTextColor(R.id.widget_name, getTextColor())

        val drawableRes: Int
        when (smsEntry.type) {
            LogType.Sms.Inbox -> {
                drawableRes = R.drawable.ic_list_message_in
            }
            // Outbox and Sent share the outgoing icon, and any other SMS type gets the generic
            // message icon.
            LogType.Sms.Outbox, LogType.Sms.Sent -> {
                drawableRes = R.drawable.ic_list_message_out
            }
            else -> {
                drawableRes = R.drawable.ic_list_message
            }
        }

        setImageViewResource(R.id.widget_leading_icon, drawableRes)
    }

    /**
     * White text in night mode and black otherwise, read from the factory's context.
     */
    private fun getTextColor() = context.resources.getColor(if (context.isNightMode()) R.color.white else R.color.black, null)

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * The entry timestamp serves as the row id, so two entries with the same timestamp share an
     * id. An out-of-range position yields 0 instead of throwing.
     */
    override fun getItemId(position: Int): Long =
        try {
            entryList[position].timestamp
        } catch (e: Exception) {
            0
        }

    /**
     * Declares ids stable, which relies on the timestamp-based ids from getItemId.
     */
    override fun hasStableIds(): Boolean = true
}
