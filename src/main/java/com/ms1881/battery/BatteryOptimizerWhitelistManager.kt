/*
 * Guides the user toward exempting this app from Android battery optimization. Whitelist status
 * comes from PowerManager, and together with a persisted call-log access counter it decides
 * whether showDozeReminderDialogIfNecessary shows a reminder; the counter is incremented after
 * each check. createAndFireIntent opens the system settings list or the per-app exemption request.
 * If that request throws, it falls back to vendor screens from CustomOptimizers that resolve on
 * this device. Dialogs appear only when the context is a MainActivity, and dialog holds the latest
 * one so its callback can dismiss it.
 */
package com.ms1881.battery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.VisibleForTesting
import com.ms1881.R
import com.ms1881.analytics.RemoteReporter1881
import com.ms1881.main.MainActivity
import com.ms1881.mainmenu.PreferenceLocalSource
import com.ms1881.utils.android.showMSSnackBar
import com.ms1881.utils.dialogs.CustomDialogFragment
import org.koin.java.KoinJavaComponent

@SuppressLint("BatteryLife")
class BatteryOptimizerWhitelistManager(private val context: Context) {
  private val prefs: PreferenceLocalSource by KoinJavaComponent.inject(PreferenceLocalSource::class.java)
  /**
   * Assigned by showDialogBox or showCustomBlockerDialog before any callback reads it; each new
   * dialog replaces the previous reference.
   */
  private lateinit var dialog: CustomDialogFragment

  companion object

  // Remind only on every fifth call log access
  private fun isTimeToShowReminder() = prefs.getCallLogAccessCount() % 5L == 0L

  fun isWhiteListed(): Boolean {
    // A missing PowerManager counts as not whitelisted; the result is also recorded as a remote
    // reporting key.
    val isWhitelisted = (context.getSystemService(Context.POWER_SERVICE) as PowerManager?)?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    RemoteReporter1881.Logger.setKey("isWhiteListed", isWhitelisted)
    return isWhitelisted
  }

  fun showDozeReminderDialogIfNecessary() {
    if (shouldShowContinuousDozeDialog()) showDialogBox()
    prefs.incrementCallLogAccess()
  }

  private fun showDialogBox() {
    val subtext = context.getString(R.string.auto_battery_optimalization_on_subtext)
    val positive = context.getString(R.string.auto_battery_optimalization_continue_button)
    val negative = context.getString(R.string.common_close)
    val dialogContent: String = context.getString(R.string.settings_battery_optimalization_text)
    dialog = CustomDialogFragment(dialogContent, subtext, positive, negative, callback = {
      if (it) {
        dialog.dismiss()
        val intent = ignoreBatteryOptimizerIntent()
        context.startActivity(intent)
      } else dialog.dismiss()
    })
    // With any other Context the dialog is built but never shown.
    if (context is MainActivity) dialog.show(context.supportFragmentManager, "")
  }

  private fun showCustomBlockerDialog(intent: Intent) {
    val subtext = context.getString(R.string.auto_battery_custom_optimalization_on_subtext)
    val positive = context.getString(R.string.auto_battery_optimalization_continue_button)
    val negative = context.getString(R.string.common_close)
    val dialogContent: String = context.getString(R.string.settings_battery_optimalization_text)
    dialog = CustomDialogFragment(dialogContent, subtext, positive, negative, callback = {
      handleDialogClosed(it, intent)
    })
    if (context is MainActivity) dialog.show(context.supportFragmentManager, "")
  }

  @VisibleForTesting
  internal fun handleDialogClosed(it: Boolean, intent: Intent) {
    if (it) {
      // If startActivity throws, the catch dismisses the dialog and shows a snackbar instead.
      try {
        dialog.dismiss()
        context.startActivity(intent)
      } catch (e: Exception) {
        val errorMessage = context.getString(R.string.error_open_battery_optimizer)
        context.showMSSnackBar(errorMessage)
        dialog.dismiss()
      }
    } else dialog.dismiss()
  }

  /**
   * The counter is read before showDozeReminderDialogIfNecessary increments it, so of counts 5 and
   * 6 only 5 passes the modulo test; the app must also not be whitelisted yet.
   */
  private fun shouldShowContinuousDozeDialog() = isTimeToShowReminder() && !isWhiteListed()


  fun createAndFireIntent() {
    // Apps that are already exempt go to the general optimization settings list, which needs no
    // package data.
    if (isWhiteListed()) context.startActivity(goToDefaultBatteryOptimizerIntent()) else {
      try {
        val intent = ignoreBatteryOptimizerIntent()
        context.startActivity(intent)
      } catch (e: Exception) {
        // Fall back to vendor-specific battery optimizer screens
        val customIntents = getCustomBlockersForThisDevice()
        if (customIntents.isNotEmpty()) {
          RemoteReporter1881.Logger.setKey("CustomOptimizerFound", true)
          // Each matching vendor intent gets its own dialog.
          for (customIntent in customIntents) showCustomBlockerDialog(customIntent)
        }
      }
    }
  }

  @VisibleForTesting
  internal fun ignoreBatteryOptimizerIntent(): Intent {
    val intent = Intent()
    intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
    // The request action takes the package URI to identify which app to exempt.
    intent.data = Uri.parse("package:" + context.packageName)
    return intent
  }

  private fun goToDefaultBatteryOptimizerIntent(): Intent {
    val intent = Intent()
    intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
    return intent
  }

  private fun getCustomBlockersForThisDevice(): List<Intent> = CustomOptimizers.INTENTS.filter { intent ->
    isCallable(intent, context)
  }
}

private fun isCallable(intent: Intent, context: Context): Boolean {
  // MATCH_DEFAULT_ONLY keeps only activities that accept implicit launch, so an empty list means
  // startActivity would find no target.
  val list: List<ResolveInfo> = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
  return list.isNotEmpty()
}
