/*
 * Shows the casting icon on the cast button, and does nothing when the button is null.
 */
package com.normevik.activities

import com.normevik.R

class SetCastingIcon(private val activity: ActivityBase<*>) : () -> Unit {
    override fun invoke() {
        activity.fakeCastButton?.setIcon(R.drawable.ic_chromecast_casting)
    }
}
