/*
 * Puts the default cast icon back on the cast button, if the button is present.
 */
package com.normevik.activities

import com.normevik.R

class SetDefaultCastIconFromMenu(private val activity: ActivityBase<*>) : () -> Unit {
    override fun invoke() {
        activity.fakeCastButton?.setIcon(R.drawable.ic_chromecast_default)
    }
}
