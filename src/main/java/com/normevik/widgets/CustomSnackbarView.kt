/*
 * Content view for CustomSnackBar that inflates its own layout into itself and implements the
 * content callback with no animation.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.normevik.R

class CustomSnackbarView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0)
    : ConstraintLayout(context, attributeSet, defaultStyle), ContentViewCallback {

    init {
        inflate(context, R.layout.item_snackbar_custom, this)
    }

    /**
     * Both callbacks are empty, so the content never animates itself while the bar shows or hides.
     */
    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
