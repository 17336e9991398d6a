/*
 * A ConstraintLayout that inflates its own item layout into itself at construction. It serves as
 * the bar's content view callback, and its empty animation hooks mean the content itself never
 * animates in or out.
 */
package com.normevik.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback
import com.normevik.R

class CustomDuplexView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle), ContentViewCallback {

    init {
        inflate(context, R.layout.item_notification_duplex, this)
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // No content animation
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // No content animation
    }
}
