/*
 * A no-argument callback that calls the activity's bottom-swipe handler.
 */
package com.normevik.activities

class SwipeBottomCallback(private val activity: VideoActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onSwipeBottom()
    }
}
