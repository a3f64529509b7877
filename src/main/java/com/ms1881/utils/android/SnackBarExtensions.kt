/*
 * Shows messages as Material Snackbars on the activity's content view, falling back to a Toast
 * when a context has no activity. The Context and Fragment forms resolve the activity and pass on
 * to the Activity form. That form builds the Snackbar, adds the action, anchors it and colours it
 * for errors. findActivity unwraps ContextWrapper layers, and findBottomNavigation searches the
 * view tree for the anchor.
 */
package com.ms1881.utils.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message in a Snackbar over the activity behind this context. A context with no
 * activity behind it, such as a service or the application, has no view to show it in, so it gets
 * a Toast instead.
 */
fun Context.showMSSnackBar(message: String, @StringRes actionText: Int? = null, isError: Boolean = false) {
    val activity = findActivity()
    if (activity == null) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        return
    }
    // No action is passed, so an actionText here gives a button that only closes the Snackbar.
    showMSSnackBar(activity, message, actionText, isError = isError)
}

/**
 * A fragment no longer attached has no activity, and the message is dropped.
 */
fun Fragment.showMSSnackBar(message: String, isError: Boolean = false) {
    activity?.showMSSnackBar(message, isError = isError)
}

/**
 * The action button closes the Snackbar and then runs the action, if any. Anchored, the Snackbar
 * sits above the bottom navigation while that is showing.
 */
fun showMSSnackBar(
    activity: Activity,
    message: String,
    @StringRes actionText: Int? = null,
    action: (() -> Unit)? = null,
    isAnchoredToBnv: Boolean = true,
    isError: Boolean = false,
) {
    // Without a content view nothing is shown.
    val content = activity.findViewById<View>(android.R.id.content) ?: return
    val snackbar = Snackbar.make(content, message, Snackbar.LENGTH_LONG)
    if (actionText != null) {
        snackbar.setAction(actionText) { action?.invoke() }
    }
    if (isAnchoredToBnv) {
        // A hidden bottom navigation is not used as the anchor, so the Snackbar stays at the
        // bottom edge.
        findBottomNavigation(content)?.takeIf { it.isShown }?.let { snackbar.anchorView = it }
    }
    if (isError) {
        // Colours come from the theme's error attributes; a theme lacking them gives 0, which is
        // transparent.
        snackbar.setBackgroundTint(activity.theme.getAttributeColor(R.attr.colorError))
        snackbar.setTextColor(activity.theme.getAttributeColor(R.attr.colorOnError))
    }
    snackbar.show()
}

/**
 * Walks the wrapper chain down to an Activity; a chain that ends in a plain Context, as for the
 * application, gives null.
 */
internal tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}

private fun findBottomNavigation(view: View): BottomNavigationView? {
    if (view is BottomNavigationView) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            // The search is depth first in child order, and the first match wins.
            findBottomNavigation(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}
