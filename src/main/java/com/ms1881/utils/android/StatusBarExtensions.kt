/*
 * Sets the status bar's colour from a theme attribute or makes it transparent, switching
 * edge-to-edge drawing off or on to match. The colouring forms go through colorStatusBar, which
 * also picks the icon tone from the colour's luminance.
 */
package com.ms1881.utils.android

import android.app.Activity
import android.graphics.Color
import androidx.annotation.AttrRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.R

/**
 * Status bar in the theme's colorPrimarySurface, the colour of the primary toolbars.
 */
fun Activity.setPrimarySurfaceStatusBar() = colorStatusBar(R.attr.colorPrimarySurface)

/**
 * Named apart because the extension's static form has the same JVM signature.
 */
@JvmName("setPrimarySurfaceStatusBarOf")
fun setPrimarySurfaceStatusBar(activity: Activity) = activity.setPrimarySurfaceStatusBar()

/**
 * Status bar in the theme's colorSurface, the colour of the surface toolbars.
 */
fun Activity.setSurfaceStatusBar() = colorStatusBar(R.attr.colorSurface)

/**
 * Named apart for the same JVM signature clash with its extension.
 */
@JvmName("setSurfaceStatusBarOf")
fun setSurfaceStatusBar(activity: Activity) = activity.setSurfaceStatusBar()

/**
 * The screen draws behind a transparent status bar, until a coloured one is set again.
 */
fun Activity.setTransparentStatusBar() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
}

/**
 * Dark icons on a light bar, light icons on a dark one.
 */
private fun Activity.colorStatusBar(@AttrRes colorAttr: Int) {
    val color = theme.getAttributeColor(colorAttr)
    // Undoes setTransparentStatusBar's edge-to-edge layout, so content sits below the bar again.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    window.statusBarColor = color
    // A luminance above 0.5 asks for dark icons: white (1.0) gets dark icons and black (0.0) gets
    // light ones.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
        ColorUtils.calculateLuminance(color) > 0.5
}
