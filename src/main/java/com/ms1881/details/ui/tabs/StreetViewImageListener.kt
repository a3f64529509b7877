/*
 * Glide listener for the Street View image load of TabFragmentDetails. It logs an analytics event
 * on success and on failure. On failure it also asks the fragment to hide the preview.
 */
package com.ms1881.details.ui.tabs

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ms1881.analytics.LogEvent
import com.ms1881.analytics.RemoteReporter1881

/**
 * Hides the Street View preview of the details tab when its image cannot be loaded.
 */
class StreetViewImageListener(private val fragment: TabFragmentDetails) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_STREETVIEW_LOAD_FAILED)
        fragment.hideStreetView()
        // False lets Glide go on with its usual failure handling, such as an error drawable on the
        // target.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        RemoteReporter1881.Analytics.logAppEvent(LogEvent.DETAIL_STREETVIEW_LOAD)
        // False leaves Glide to put the bitmap into the target as usual.
        return false
    }
}
