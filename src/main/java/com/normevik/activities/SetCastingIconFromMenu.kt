/*
 * Switches the cast button to its casting icon; nothing happens if the button is null.
 */
package com.normevik.activities

import com.normevik.R

class SetCastingIconFromMenu(private val activity: ActivityBase<*>) : () -> Unit {
    override fun invoke() {
        activity.fakeCastButton?.setIcon(R.drawable.ic_chromecast_casting)
    }
}
