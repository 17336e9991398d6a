/*
 * Resolves playback licenses for live and VOD content by preferring a license already stored
 * locally and otherwise requesting one from the remote data source. Licenses fetched remotely are
 * written back to local storage through updateBlocksElements, so a later call can be served
 * locally. Before an item is returned, license data (token, URL, media uid) is merged with the
 * asset's metadata into a LivePlayableItem or VodPlayableItem. The catch-up, start-over, recording
 * and trailer entry points produce no items.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.player.LivePlayableItem
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.common.domain.player.VodPlayableItem
import com.galnevex.network.cloud.datasource.LicenseRemoteDataSource
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import com.galnevex.network.db.datasource.LicenseInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class LicenseRepositoryImpl(
    private val licenseRemoteDataSource: LicenseRemoteDataSource,
    private val licenseInterface: LicenseInterface
) : LicenseRepository {
    override suspend fun obtainLiveLicense(
        asset: IAsset?,
        playableItem: PlayableItem?,
        payPerViewRepository: PayPerViewRepository
    ): Flow<PlayableItem> {
        // firstOrNull reads only the first emission of the local license flow, so the choice
        // between the stored and the remote license is made once per call; a flow that emits
        // nothing gives null and leads to the remote fetch.
        val localLicense = licenseInterface.getLocalLicense(asset, playableItem).firstOrNull()
        return if (localLicense?.isNotEmpty() == true) {
            // Only the first stored license in the list is used.
            flowOf(createLivePlayableItemWithAsset(asset, playableItem = localLicense.first()))
        } else {
            fetchLiveLicense(asset, playableItem, payPerViewRepository)
        }
    }

    override suspend fun obtainVodLicense(
        asset: IAsset?,
        playableItem: PlayableItem?
    ): Flow<PlayableItem> {
        // Unlike the live path, the choice between the local and remote license is made inside the
        // transform for each emission of the local license flow, not once up front.
        return licenseInterface.getLocalLicense(asset, playableItem).flowFlatMapTransform {
            if (it.isNotEmpty()) {
                flowOf(createPlayableItemWithAsset(asset, it.first()))
            } else {
                // An empty local list triggers the remote VOD request, whose items come back
                // already merged with the asset and stored.
                fetchVodLicense(asset).flowFlatMap { item -> item }
            }
        }
    }

    /**
     * flow { } completes without emitting anything, as do the start-over, recording and trailer
     * methods below.
     */
    override suspend fun obtainCatchUpLicense(
        asset: IAsset?,
        playableItem: PlayableItem?
    ): Flow<PlayableItem> = flow { }

    override suspend fun obtainStartOverLicense(
        asset: IAsset?,
        playableItem: PlayableItem?
    ): Flow<PlayableItem> = flow { }

    override suspend fun obtainRecordingLicense(
        asset: IAsset?,
        playableItem: PlayableItem?
    ): Flow<PlayableItem> {
        return flow { }
    }

    override suspend fun obtainTrailerLicense(
        asset: IAsset?,
        playableItem: PlayableItem?
    ): Flow<PlayableItem> = flow { }


    private suspend fun fetchLiveLicense(
        asset: IAsset?,
        playableItem: PlayableItem?,
        payPerViewRepository: PayPerViewRepository
    ): Flow<PlayableItem> {
        // Exceptions thrown while obtaining the remote flow are logged and replaced by an empty
        // flow, so the caller gets no item rather than an error.
        return try {
            licenseRemoteDataSource.obtainLiveLicense(
                asset,
                playableItem,
                payPerViewRepository
            ).flowFlatMap {
                // The remote live item is stored as received, without the asset merge;
                // obtainLiveLicense applies that merge only to licenses read back from local
                // storage.
                updateBlocksElements(it)
                it
            }
        } catch (e: Exception) {
            Timber.e(e)
            flowOf()
        }
    }

    private suspend fun fetchVodLicense(asset: IAsset?): Flow<PlayableItem> {
        return try {
            licenseRemoteDataSource.obtainVodLicense(asset).flowFlatMap { playableItem ->
                val item = createPlayableItemWithAsset(asset, playableItem)
                // For VOD the merged item, not the raw remote one, is what gets stored.
                updateBlocksElements(item)
                item
            }
        } catch (e: Exception) {
            Timber.e(e)
            flowOf()
        }
    }

    /**
     * Takes the token, URL, media uid and video id from the license and the remaining fields from
     * the asset; with a null asset the license item is returned unchanged.
     */
    private fun createPlayableItemWithAsset(asset: IAsset?, playableItem: PlayableItem): PlayableItem {
        return if (asset != null) {
            // Writes the license's video id back onto the caller's asset as a side effect, using
            // an empty string when the license has none.
            asset.videoId = playableItem.videoId ?: ""
            // A bookmark string of "120" on the asset yields 120, while a null or non-numeric
            // value falls back to the license's bookmarkPosition; a duration string such as "abc"
            // becomes 0L.
            VodPlayableItem(
                _id = asset.idAsset.ifNullOrEmptyDefault(asset.assetExternalId.ifNullOrEmptyDefault(asset.trailerId)),
                _title = asset.titleAsset,
                _token = playableItem.token ?: "",
                _url = playableItem.url ?: "",
                _bookmarkPosition = asset.bookmarkPosition?.toIntOrNull() ?: playableItem.bookmarkPosition,
                _adBannerURL = asset.images.adBannerImage,
                duration = asset.duration.toLongOrNull() ?: 0L,
                _playerType = PlayerMediaType.OTT,
                ads = asset.adsValue,
                imageNextAd = asset.images.posterHorizontalImage.ifNullOrEmpty(asset.images.fullscreenImage),
                _mediaUid = playableItem.mediaUid,
                _videoId = playableItem.videoId
            )
        } else {
            playableItem
        }
    }

    /**
     * Same merge as the VOD builder, but it builds a LivePlayableItem without duration, ads or
     * video id and reuses the asset title as the channel name.
     */
    private fun createLivePlayableItemWithAsset(asset: IAsset?, playableItem: PlayableItem): PlayableItem {
        return if (asset != null) {
            asset.videoId = playableItem.videoId ?: ""
            LivePlayableItem(
                _id = asset.idAsset.ifNullOrEmptyDefault(asset.assetExternalId.ifNullOrEmptyDefault(asset.trailerId)),
                _title = asset.titleAsset,
                _token = playableItem.token ?: "",
                _url = playableItem.url ?: "",
                _bookmarkPosition = asset.bookmarkPosition?.toIntOrNull() ?: playableItem.bookmarkPosition,
                _adBannerURL = asset.images.adBannerImage,
                _playerType = PlayerMediaType.OTT,
                _mediaUid = playableItem.mediaUid,
                channelName = asset.titleAsset
            )
        } else {
            playableItem
        }
    }


    /**
     * Saves the item through the local license store, which is where both obtain methods look
     * first.
     */
    private fun updateBlocksElements(item: PlayableItem) {
        licenseInterface.updateLocalLicense(item)
    }

}
