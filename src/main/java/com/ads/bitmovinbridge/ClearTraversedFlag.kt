/*
 * Clears a download-service state's traversed flag and returns its previous value, so the caller
 * learns whether it had been set.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.model.MKPOfflineDownloadServiceStateInternal

object ClearTraversedFlag: (MKPOfflineDownloadServiceStateInternal) -> Boolean {
    override fun invoke(state: MKPOfflineDownloadServiceStateInternal): Boolean {
        val prevTraversedValue = state.traversed
        state.traversed = false
        return prevTraversedValue
    }
}
