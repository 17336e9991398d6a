/*
 * On invoke, sets the casting icon on the activity's fake cast button, if that button exists.
 */
package com.normevik.activities

import com.normevik.R

class FakeCastIconUpdaterOne(
    private val activity: VideoActivity
): Function0<Unit> {
    override fun invoke() {
        activity.fakeCastButton?.setIcon(R.drawable.ic_chromecast_casting)
    }
}
