package com.ms1881.utils.android

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * "Safely" navigate. This will not throw if navigation fails; any [Throwable] is caught
 * and false is returned instead.
 *
 * This returns false if the [NavController] is null to begin with.
 */
fun NavController?.navigateSafe(resId: Int, args: Bundle? = null): Boolean {
    if (this == null) return false
    val success = try {
        navigate(resId, args)
        true
    } catch (th: Throwable) {
        false
    }
    return success
}

fun <T> Fragment.setNavigationResult(result: T, key: String) {
    // Results go to the previous back stack entry, so the screen that navigated here reads them on
    // return. With no previous entry nothing is stored.
    val entry = findNavController().previousBackStackEntry
    entry?.savedStateHandle?.set(key, result)
}

fun <T> Fragment.clearNavigationResult(key: String) {
    val entry = findNavController().previousBackStackEntry
    entry?.savedStateHandle?.remove<T>(key)
}

/**
 * Reads the current entry's handle, the one a screen opened from here writes to through
 * setNavigationResult.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.observeNavigationResult(key: String): MutableLiveData<T>? =
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)

/**
 * The same as the extension, in the form `navigateSafe(navController, id)`.
 */
@JvmName("navigateSafeWith")
fun navigateSafe(navController: NavController?, resId: Int, args: Bundle? = null): Boolean =
    navController.navigateSafe(resId, args)
