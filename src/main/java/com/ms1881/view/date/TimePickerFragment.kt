/*
 * Shows a time picker preset to the current hour and minute, and passes the selection to a
 * callback as a LocalTime.
 */
package com.ms1881.view.date

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.time.LocalDateTime
import java.time.LocalTime

class TimePickerFragment(
    private val onTimeSelected: (time: LocalTime) -> Unit = {},
) : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val now = LocalDateTime.now()
        val hour = now.hour
        val min = now.minute
        // The final true selects 24-hour mode, so the hour arrives as 0 to 23 and fits
        // LocalTime.of directly.
        return TimePickerDialog(requireActivity(), this, hour, min, true)
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, min: Int) {
        val str = "Hour: $hour, Min:$min"
        onTimeSelected(LocalTime.of(hour, min))
    }
}
