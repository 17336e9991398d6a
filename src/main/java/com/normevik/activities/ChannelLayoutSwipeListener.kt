/*
 * Passes vertical swipes from OnSwipeTouchListener on to the VideoActivity.
 */
package com.normevik.activities

import android.content.Context
import com.normevik.layout.OnSwipeTouchListener

class ChannelLayoutSwipeListener(
    private val activity: VideoActivity,
    context: Context
) : OnSwipeTouchListener(context) {
    /**
     * The activity's handler runs first, then the base class implementation.
     */
    override fun onSwipeTop() {
        activity.onSwipeTop()
        super.onSwipeTop()
    }

    /**
     * Same order as for the top swipe.
     */
    override fun onSwipeBottom() {
        activity.onSwipeBottom()
        super.onSwipeBottom()
    }
}
