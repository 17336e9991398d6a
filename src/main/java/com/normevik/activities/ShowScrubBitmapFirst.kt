/*
 * Draws the bitmap into the scrub view and moves the view to the x for the position. It then shows
 * the view and sets the scrub status to FIRST.
 */
package com.normevik.activities

import android.graphics.Bitmap

internal fun showScrubBitmapFirst(activity: VideoActivity, bitmap: Bitmap?, position: Int) {
    // A null bitmap leaves the view and the status unchanged.
    if (bitmap != null) {
        activity.binding.scrubView.drawImageBitmap(bitmap)
        activity.binding.scrubView.x = activity.getThumbnailPosition(position)
        activity.binding.scrubView.show()
        activity.scrubStatus = VideoActivity.ScrubStatus.FIRST
    }
}
