/*
 * Configuration screen for a list widget where the user picks whether it lists calls, SMS or both.
 * The choice is stored per widget id, and an update broadcast for just that widget goes to
 * ListWidgetProvider. The activity then returns RESULT_OK. Until confirmation the result stays
 * RESULT_CANCELED, so leaving the screen any other way reports the placement as cancelled.
 */
package com.ms1881.widgets.listwidget.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.ms1881.R
import com.ms1881.mainmenu.PreferenceLocalSource

import org.koin.java.KoinJavaComponent.inject

class ListWidgetConfigActivity : AppCompatActivity() {

    private lateinit var radioGroup: RadioGroup
    private lateinit var confirmBtn: Button

    private var appWidgetId = 0

    private val prefs: PreferenceLocalSource by inject(PreferenceLocalSource::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_widget_config)

        val extras = intent.extras
        if (extras != null) {
            // When the id extra is absent, getInt yields 0, which is the value of
            // INVALID_APPWIDGET_ID and leads to the finish below.
            appWidgetId = extras.getInt("appWidgetId")
        }

        val resultValue = Intent().putExtra("appWidgetId", appWidgetId)
        // The cancelled result is set before anything else so that a back press or early finish
        // cancels the widget.
        setResult(RESULT_CANCELED, resultValue)

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
        }

        radioGroup = findViewById(R.id.content_rg)
        confirmBtn = findViewById(R.id.confirm_btn)
        confirmBtn.setOnClickListener { confirmConfiguration() }
    }

    private fun confirmConfiguration() {
        // Any unchecked state or other button id falls back to "CALLS"; these strings are the ones
        // ListWidgetItemFactory compares against.
        val contentType = when (radioGroup.checkedRadioButtonId) {
            R.id.sms_rb -> "SMS"
            R.id.both_rb -> "BOTH"
            else -> "CALLS"
        }
        prefs.setListContentType(appWidgetId, contentType)

        // Push widget update to surface with newly set configuration
        val intent = Intent(
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            null,
            this,
            ListWidgetProvider::class.java
        )
        // Only this widget's id is listed, so other placed widgets are not refreshed.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        sendBroadcast(intent)

        // Return configuration to the widget
        val resultValue = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)

        finish()
    }

    companion object
}
