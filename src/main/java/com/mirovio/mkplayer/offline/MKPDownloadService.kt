package com.mirovio.mkplayer.offline

import android.app.Notification
import android.util.Base64

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.offline.service.BitmovinDownloadService
import com.bitmovin.player.offline.service.BitmovinDownloadState
import com.mirovio.mkplayer.model.MKPDownloadState
import com.mirovio.mkplayer.model.MKPOfflineDownloadServiceStateInternal
import com.mirovio.mkplayer.model.MKPOfflineState

/**
 * Android service responsible for downloading content in the background. MKPlayer Offline APIs can control downloading.
 *
 * To start using MKPlayer Offline APIs in an app, it's imperative to include this service in the manifest like so:
 *
 * <service android:name="com.mirovio.mkplayer.offline.MKPDownloadService" android:exported="false">
 *
 * This service extends bitmovin's BitmovinDownloadService and is used for overriding the download notification.
 */
open class MKPDownloadService : BitmovinDownloadService() {
    /**
     * Per-content progress, merged across getForegroundNotification calls. It stays null until the
     * first call.
     */
    private var state: MutableList<MKPOfflineDownloadServiceStateInternal>? = null
    /**
     * Set at the start of every getForegroundNotification. The default downloadNotification
     * dereferences it with !!, so it needs at least one prior call.
     */
    private var downloadStates: Array<BitmovinDownloadState>? = null

    //Translate the MKPlayer internal state to the MKPlayer download state
    private fun formChannelStateList(state: List<MKPOfflineDownloadServiceStateInternal>?): List<MKPDownloadState> {
        val list: MutableList<MKPDownloadState> = mutableListOf()

        state?.forEach {
            var expectedSum = 0L
            var totalSum = 0L
            it.downloadedBytes.forEach { (quaAndTrack, number) ->
                var p = it.downloadedPercentage[quaAndTrack] ?: 0F
                // Tracks at 0% are skipped to avoid dividing by zero, so their bytes are left out
                // of the percentage. For example, 50 bytes at 50% gives an expected 100, and 30
                // bytes at 10% gives 300. Overall that is 80 * 100 / 400 = 20%.
                if (p != 0F) {
                    expectedSum += ((number * 100) / p).toLong()
                    totalSum += number
                }
            }
            var p = 0F
            if (expectedSum != 0L) {
                p = (totalSum * 100f) / expectedSum
            }
            // The reported percentage only ever rises. When a new track joins with a lower ratio,
            // the bar does not move back.
            if (it.lastCalculatedPercentage < p)
                it.lastCalculatedPercentage = p
            // Size sums bytes of all tracks, including the 0% ones left out of the percentage.
            list.add(
                MKPDownloadState(
                    it.contentId,
                    it.location,
                    getState(it.state),
                    it.downloadedBytes.values.sum(),
                    it.lastCalculatedPercentage
                )
            )
        }
        return list.toList()
    }

    /**
     * Priority: any Downloading track makes the content DOWNLOADING, then any Deleting track makes
     * it CANCELING. Every other state, including finished, maps to SUSPENDED.
     */
    private fun getState(state: Map<String, OfflineOptionEntryState>): MKPOfflineState {
        if (state.values.any { it == OfflineOptionEntryState.Downloading }) {
            return MKPOfflineState.DOWNLOADING
        }
        if (state.values.any { it == OfflineOptionEntryState.Deleting })
            return MKPOfflineState.CANCELING
        return MKPOfflineState.SUSPENDED
    }

    /**
     * To add customized notification feature. It returns the notification that would be attached to the service while it's running.
     */
    open fun downloadNotification(mkStates: List<MKPDownloadState>): Notification =
        super.getForegroundNotification(downloadStates!!)

    /**
     * Collects download sizes and progress of the currently active tasks per content.
     * It returns the notification that would be attached to the service while it's running.
     */
    override fun getForegroundNotification(downloadStates: Array<BitmovinDownloadState>): Notification {
        this.downloadStates = downloadStates
        if (state == null)
            state = mutableListOf()
        downloadStates.forEach { plDown ->
            val response: List<String> = plDown.trackIdentifier.split(":")
            // Key is the second and third colon-separated fields of trackIdentifier. An identifier
            // with fewer than three fields throws IndexOutOfBoundsException.
            val utilification = response[1] + "+" + response[2]
            var mached = false
            // offlineContent.contentID holds Base64 (NO_WRAP) text. Entries are matched on the
            // decoded UTF-8 id.
            state?.forEach { poseSonEcho ->
                if (poseSonEcho.contentId == Base64.decode(
                        plDown.offlineContent.contentID,
                        Base64.NO_WRAP
                    ).toString(Charsets.UTF_8)
                ) {
                    poseSonEcho.downloadedPercentage[utilification] = plDown.downloadedPercentage
                    poseSonEcho.downloadedBytes[utilification] = plDown.downloadedBytes
                    poseSonEcho.state[utilification] = plDown.state
                    poseSonEcho.traversed = true
                    mached = true
                }
            }
            // A new entry starts at 0% with traversed true, so the retainAll below keeps it this
            // round.
            if (!mached)
                state?.add(
                    MKPOfflineDownloadServiceStateInternal(
                        Base64.decode(
                            plDown.offlineContent.contentID,
                            Base64.NO_WRAP
                        ).toString(Charsets.UTF_8),
                        plDown.offlineContent.rootFolder,
                        mutableMapOf(utilification to plDown.state),
                        mutableMapOf(utilification to plDown.downloadedPercentage),
                        mutableMapOf(utilification to plDown.downloadedBytes),
                        0F,
                        true
                    )
                )
        }
        // Keep only the entries seen in this round and reset their flag for the next one
        state?.retainAll { entry ->
            val traversed = entry.traversed
            entry.traversed = false
            traversed
        }
        // Progress reaches the notification only through the overridable downloadNotification.
        return downloadNotification(formChannelStateList(state))
    }

    /**
     * Left empty, so progress is gathered only in getForegroundNotification.
     */
    override fun onTaskStateChanged(downloadState: BitmovinDownloadState) {

    }
}
