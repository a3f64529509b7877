/*
 * Filters a permission list down to the entries the given context has not been granted.
 */
package com.tortevio.permissions

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

fun missingPermissions(context: Context?, permissions: List<String>) : List<String> {
    // A null context returns an empty list, the same result as every permission being granted.
    return context?.let { ctx ->
        permissions.filter { ContextCompat.checkSelfPermission(ctx, it) != PackageManager.PERMISSION_GRANTED }
    } ?: emptyList()
}
