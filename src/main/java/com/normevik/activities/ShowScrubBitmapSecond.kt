/*
 * Shows a scrub thumbnail at the x for the position and sets the scrub status to FIRST.
 */
package com.normevik.activities

import android.graphics.Bitmap

internal fun showScrubBitmapSecond(
    video: VideoActivity,
    bitmap: Bitmap?,
    position: Int
) {
    // If the bitmap is null, nothing changes.
    if (bitmap != null) {
        video.binding.scrubView.drawImageBitmap(bitmap)
        video.binding.scrubView.x = video.getThumbnailPosition(position)
        video.binding.scrubView.show()
        video.scrubStatus = VideoActivity.ScrubStatus.FIRST
    }
}
