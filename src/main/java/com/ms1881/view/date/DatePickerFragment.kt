/*
 * Shows a date picker preset to today and passes the chosen date to a callback as a LocalDate. The
 * dialog counts months from zero, so the month is shifted down on the way in and back up on the
 * way out.
 */
package com.ms1881.view.date

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.time.LocalDate
import java.time.LocalDateTime

class DatePickerFragment(
    private val onDateSelected: (date: LocalDate) -> Unit ={}
) : DialogFragment(), DatePickerDialog.OnDateSetListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val now = LocalDateTime.now()
        val year = now.year
        val month = now.monthValue
        val day = now.dayOfMonth
        // DatePickerDialog expects a zero-based month
        return DatePickerDialog(requireActivity(), this, year, month - 1, day)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Picking March arrives as month 2 and becomes LocalDate.of(year, 3, day).
        onDateSelected(LocalDate.of(year, month + 1, day))
    }
}
