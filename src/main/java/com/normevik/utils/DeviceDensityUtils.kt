/*
 * Returns a scale factor chosen from the screen's density bucket, and always returns 1.0 for
 * AutoSizeTextButton.
 */
package com.normevik.utils

import android.content.Context
import android.util.DisplayMetrics
import com.normevik.widgets.AutoSizeTextButton

class DeviceDensityUtils {

    fun getDensityFactor(context: Context, canonicalName: String?): Float {
        val metrics = context.resources.displayMetrics
        val density = canonicalName == AutoSizeTextButton::class.java.canonicalName

        // AutoSizeTextButton is never scaled
        if (density) return 1.0f

        // For example, a medium density screen gets 1.2 and an xhdpi screen gets 1.0. Densities
        // outside the five listed buckets, such as DENSITY_420, also get 1.0.
        return when (metrics.densityDpi) {
            DisplayMetrics.DENSITY_HIGH -> 1.1f
            DisplayMetrics.DENSITY_MEDIUM -> 1.2f
            DisplayMetrics.DENSITY_XHIGH -> 1.0f
            DisplayMetrics.DENSITY_XXHIGH -> 1.1f
            DisplayMetrics.DENSITY_XXXHIGH -> 1.2f
            else -> 1.0f
        }
    }

}
