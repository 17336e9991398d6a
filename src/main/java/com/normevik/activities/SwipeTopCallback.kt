/*
 * A no-argument callback that calls the activity's top-swipe handler.
 */
package com.normevik.activities

class SwipeTopCallback(private val activity: VideoActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onSwipeTop()
    }
}
