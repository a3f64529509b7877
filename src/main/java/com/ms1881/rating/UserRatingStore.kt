package com.ms1881.rating

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.navigation.Navigation
import com.ms1881.R
import com.ms1881.utils.android.navigateSafe
import com.ms1881.utils.date.DateUtils
import com.ms1881.utils.date.isTimestampPassed

/**
 * Should ask for user rating, if the following requirements are met:
 *
 * 1. the current time of day passes the check in [DateUtils.isGivenTimeOfDay].
 * 2. the dialog should be spaced three days, seven days, and 30 days, respectively.
 * 3. the dialog should only be triggered if the user performed a rating action.
 * 4. the dialog cannot be triggered if the user has rated us or chose 'Never show again'.
 */
class UserRatingStore(
    private val storage: SharedPreferences
) {

    companion object {
        private const val DISPLAY_COUNTER_KEY = "display_counter"
        private const val TIMESTAMP_KEY = "display_again_timestamp"
        private const val ACTION_KEY = "action_performed"
        private const val RATED_KEY = "never_show_again"

        fun getSharedPref(context: Context): SharedPreferences {
            return context.getSharedPreferences("user_rating.prefs", Context.MODE_PRIVATE)
        }
    }

    constructor(context: Context) : this(getSharedPref(context))

    /**
     * Opens the rating dialog over the current screen when [shouldShowDialog] allows it. The
     * activity is asked for only then.
     */
    fun ratingActionShowIfNeeded(activity: () -> Activity) {
        if (shouldShowDialog()) {
            Navigation.findNavController(activity(), R.id.nav_host_fragment_main)
                .navigateSafe(R.id.action_detailsFragment_to_userRatingDialog)
        }
    }

    /**
     * Synchronized so concurrent callers cannot both read the same counter. A true result uses up
     * the slot: the counter advances and the next timestamp moves forward.
     */
    @Synchronized
    fun shouldShowDialog(): Boolean {
        if (isPrerequisitesValid() && storage.getBoolean(ACTION_KEY, false)) {
            incrementDisplayCounter()
            return true
        }
        return false
    }

    @Synchronized
    fun ratingActionPerformed() {
        if (isPrerequisitesValid()) {
            // Actions outside the allowed window, or after never-show, are ignored rather than
            // queued.
            storage.edit().putBoolean(ACTION_KEY, true).apply()
        }
    }

    private fun isPrerequisitesValid(): Boolean {
        // Check if the user rated already or chose 'Never show again'
        // If they did, they cannot trigger the dialog afterwards.
        if (storage.getBoolean(RATED_KEY, false)) {
            return false
        }

        // Check if the current time is within the allowed time of day
        if (!DateUtils.isGivenTimeOfDay(startTimeOfDay = 12, endTimeOfDay = 24, timeOfDay = System.currentTimeMillis())) {
            return false
        }

        // Check if the timestamp for next 'display' session passed.
        if (storage.contains(TIMESTAMP_KEY)) {
            if (storage.getLong(TIMESTAMP_KEY, 0L).isTimestampPassed()) {
                return true
            }
            return false
        }

        return true
    }

    fun resetActionPerformed() {
        storage.edit().putBoolean(ACTION_KEY, false).apply()
    }

    @Synchronized
    fun setShouldNeverShowAgain() {
        storage.edit().putBoolean(RATED_KEY, true).apply()
        // Never-show also clears any pending action.
        resetActionPerformed()
    }

    private fun incrementDisplayCounter() {
        val counter = storage.getInt(DISPLAY_COUNTER_KEY, 0)
        storage.edit().putInt(DISPLAY_COUNTER_KEY, counter + 1).apply()

        // The counter starts at 0, so the first display schedules iteration 1.
        setNextTimestamp(iteration = counter + 1)
    }

    private fun setNextTimestamp(iteration: Int) {
        // Displays 1, 2 and 3 set the next slot 3, 7 and 30 days ahead; from the fourth on, 0L is
        // stored.
        when (iteration) {
            1 -> {
                val timestamp = DateUtils.futureTimestamp(numberOfDays = 3)
                storage.edit().putLong(TIMESTAMP_KEY, timestamp).apply()
            }
            2 -> {
                val timestamp = DateUtils.futureTimestamp(numberOfDays = 7)
                storage.edit().putLong(TIMESTAMP_KEY, timestamp).apply()
            }
            3 -> {
                val timestamp = DateUtils.futureTimestamp(numberOfDays = 30)
                storage.edit().putLong(TIMESTAMP_KEY, timestamp).apply()
            }
            else -> {
                storage.edit().putLong(TIMESTAMP_KEY, 0L).apply()
            }
        }
    }

}
