package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.db.flowFlatMap

internal class EpisodesOfSeasonRecordingLambda(private val channelRepositoryImpl: ChannelRepositoryImpl) {

    suspend operator fun invoke(
        items: List<DvrProgram>,
        liveChannels: List<AssetLive>
    ): List<AbstractMediaElement> {
        // Each recording takes the first live channel that matches; a recording with no match
        // keeps whatever selectedAsset it already had.
        for (recording in items) {
            for (liveAsset in liveChannels) {

                // Only the part of the id before the first "-" identifies the channel
                val id = liveAsset.id
                // Only the part of the id before the first "-" is compared, so "12-HD" matches
                // channelId "12"; a null id compares as null.
                val assetDial = if (id != null && id.contains("-")) {
                    id.split("-").firstOrNull()
                } else {
                    liveAsset.id
                }

                // A match on either the channel id or the dial number is enough.
                if (assetDial == (recording.channelId) || liveAsset.dial.toString() == recording.channelNumber) {
                    recording.selectedAsset = liveAsset
                    break
                }
            }
        }
        // Every recording is mapped in input order, matched or not.
        val outList =
            items.map {
                it.toAbstractMediaElement(Client.MEDIAKIND, "VOD")
                    .apply { recordingProgram = it }
            }

        // Any exception from fetching or merging bookmarks is swallowed, so outList is always
        // returned.
        try {
            channelRepositoryImpl.bookmarkRepository.getBookmarks(
                outList.map {
                    // Bookmarks are looked up by id, falling back to externalAssetId.
                    it.id.ifNullOrEmptyDefault(default = it.externalAssetId)
                }
            ).flowFlatMap(EpisodesBookmarkFlatMap(outList))
        } catch (ex: Exception) {
            // Bookmarks are optional; the episodes are returned without them
        }
        return outList
    }
}
