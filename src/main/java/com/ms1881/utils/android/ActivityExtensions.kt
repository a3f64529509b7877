/*
 * Helpers that act on the activity behind a context: back navigation prefers the dispatcher so
 * registered back callbacks run, plus a Test Lab check.
 */
package com.ms1881.utils.android

import android.content.Context
import android.provider.Settings
import androidx.activity.ComponentActivity

/**
 * The default back action of a toolbar: the activity behind the context handles back as if the
 * back key were pressed.
 */
fun onBackPressed(context: Context) {
    (context.findActivity() as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        ?: context.findActivity()?.onBackPressed()
}

/**
 * True on Firebase Test Lab devices, which set the system setting "firebase.test.lab" to "true".
 */
fun isTestLabDevice(context: Context?): Boolean {
    // A null context gives false.
    val resolver = context?.contentResolver ?: return false
    // An unset setting reads as null and gives false.
    return Settings.System.getString(resolver, "firebase.test.lab") == "true"
}
