package com.normevik.fragments

import kotlinx.coroutines.delay

// Waits briefly, then scrolls the grid to the current time, mirrored for RTL layouts.
internal suspend fun EpgFragment.syncScrollAfterDelay() {
    delay(200)
    // Offset example: barPosition 350.7 truncates to 350; barOffset 50 gives 300, or -300 in RTL.
    scrollSynchronizer?.toNow(
        if (rtlUtils.isRTL(requireContext())) (barOffset - barPosition.toInt()) else (barPosition.toInt() - barOffset),
        !clientConfigurationProvider.enableBackward()
    )
}
