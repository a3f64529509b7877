/*
 * Hides and shows the soft keyboard through InputMethodManager, starting from a given view or from
 * the focused view of a fragment.
 */
package com.ms1881.utils.android

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun View.hideSoftKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Named apart because the View extension above compiles to a static method taking a View, which
 * would give this function the same JVM signature.
 */
@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(view: View) = view.hideSoftKeyboard()

/**
 * Hides the keyboard of the fragment's window; without a view nothing happens.
 */
fun Fragment.hideSoftKeyboard() {
    (activity?.currentFocus ?: view)?.hideSoftKeyboard()
}

/**
 * Opens the keyboard for the view that has focus in this fragment (callers request focus first).
 * It is posted, so a view just created is attached to its window by then.
 */
fun Fragment.showSoftKeyboard() {
    // Prefers the focused view inside the fragment, then any focused view of the activity; with
    // neither, nothing opens.
    val target = view?.findFocus() ?: activity?.currentFocus ?: return
    target.post {
        val imm = target.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }
}
