/*
 * TextView whose text size is multiplied by a factor from DeviceDensityUtils, fetched with the
 * context and this class's canonical name. The factor is applied once to the size inflated from
 * XML and again to each size passed to setTextSize.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.normevik.utils.DeviceDensityUtils

class AutoSizeTextView (context: Context, attrs: AttributeSet) : TextView(context, attrs){

    private val deviceDensityUtils by lazy { DeviceDensityUtils() }

    /**
     * textSize returns pixels, so the scaled value is set in px: 16px with a factor of 2 becomes
     * 32px.
     */
    init {
        // obtain textSize to resize
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            textSize * deviceDensityUtils
            .getDensityFactor(
                context, javaClass.canonicalName
            ))
    }

    /**
     * TextView treats this overload's size as sp, but this override treats it as pixels.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            size * deviceDensityUtils
            .getDensityFactor(
                getContext(), javaClass.canonicalName
            ))
    }

    /**
     * Only the number is scaled and the unit is kept: 12sp with a factor of 2 gives 24sp. The
     * argument is scaled rather than the current size, so repeated calls don't compound.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size * deviceDensityUtils
            .getDensityFactor(
                getContext(), javaClass.canonicalName
            ))
    }
}
