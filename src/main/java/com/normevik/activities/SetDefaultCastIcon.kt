/*
 * Restores the default cast icon on the cast button when the button exists.
 */
package com.normevik.activities

import com.normevik.R

class SetDefaultCastIcon(private val activity: ActivityBase<*>) : () -> Unit {
    override fun invoke() {
        activity.fakeCastButton?.setIcon(R.drawable.ic_chromecast_default)
    }
}
