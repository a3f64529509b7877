package com.tortevio.permissions.external

import android.content.Context

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.tortevio.permissions.missingPermissions

/**
 * An object, so Kotlin callers can name the functions as PermissionController.f(...).
 */
object PermissionController {

/**
 * AndroidX requires registering before the fragment is started. Callers keep the launcher as
 * non-null, so a fragment or activity is required.
 */
fun restrictedMultiple(
    fragment: Fragment,
    callback: ActivityResultCallback<Map<String, Boolean>>,
): ActivityResultLauncher<Array<String>> {
    return fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)
}

fun restrictedMultiple(
    activity: AppCompatActivity,
    callback: ActivityResultCallback<Map<String, Boolean>>,
): ActivityResultLauncher<Array<String>> {
    return activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback)
}

fun hasPermissions(context: Context?, permissions: List<String>): Boolean {
    // A null context counts as not granted.
    return context?.let { !isMissingPermissions(it, permissions) } ?: false
}

fun hasPermission(fragment: Fragment?, permissions: List<String>): Boolean {
    // requireContext throws if the fragment is not attached.
    return fragment?.let { !isMissingPermissions(it.requireContext(), permissions) } ?: false
}

fun isMissingPermissions(context: Context?, permissions: List<String>): Boolean {
    // A null context counts as missing, the mirror of hasPermissions.
    return context?.let { missingPermissions(it, permissions).isNotEmpty() } ?: true
}
}
