/*
 * Button whose text size is scaled by a factor from DeviceDensityUtils, looked up with the context
 * and this class's canonical name. The factor applies both to the size inflated from XML and to
 * every later setTextSize call.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.Button
import com.normevik.utils.DeviceDensityUtils

class AutoSizeTextButton(context: Context, attrs: AttributeSet) : Button(context, attrs) {

    private val deviceDensityUtils by lazy { DeviceDensityUtils() }

    /**
     * textSize is already in pixels here, so it is rescaled in px: 20px with a factor of 1.5
     * becomes 30px.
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
     * Unlike Button, which reads this overload's size as sp, the value here is taken as pixels.
     */
    override fun setTextSize(size: Float) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            size * deviceDensityUtils
            .getDensityFactor(
                getContext(), javaClass.canonicalName
            ))
    }

    /**
     * The unit is kept and only the number scales, so 14sp with a factor of 1.5 becomes 21sp. Each
     * call scales its own argument, so factors don't accumulate.
     */
    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size * deviceDensityUtils
            .getDensityFactor(
                getContext(), javaClass.canonicalName
            ))
    }
}
