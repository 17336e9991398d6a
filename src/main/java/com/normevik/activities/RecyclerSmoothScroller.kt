/*
 * Snaps the target to the end of the list. Scrolling takes dx/2 ms, so 400 pixels take 200 ms.
 */
package com.normevik.activities

import androidx.recyclerview.widget.LinearSmoothScroller

class RecyclerSmoothScroller(activity: VideoActivity?) : LinearSmoothScroller(activity) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_END
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        return dx / 2
    }
}
