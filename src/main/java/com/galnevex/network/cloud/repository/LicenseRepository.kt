/*
 * Declares six licence calls, one for each playback kind. Each takes an optional asset and an
 * optional PlayableItem and returns a Flow of PlayableItem. Both arguments default to null, so the
 * signatures allow a call that passes neither.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem

import kotlinx.coroutines.flow.Flow

interface LicenseRepository {

    /**
     * asset and playableItem are both nullable with null defaults, and the same pattern holds for
     * every method below.
     */
    suspend fun obtainTrailerLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null,
    ): Flow<PlayableItem>


    suspend fun obtainVodLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null,
    ): Flow<PlayableItem>

    suspend fun obtainStartOverLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null,
    ): Flow<PlayableItem>

    suspend fun obtainCatchUpLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null,
    ): Flow<PlayableItem>

    /**
     * Live licences also require a PayPerViewRepository from this package, and it has no default
     * value.
     */
    suspend fun obtainLiveLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null,
        payPerViewRepository: PayPerViewRepository,
    ): Flow<PlayableItem>

    suspend fun obtainRecordingLicense(
        asset: IAsset? = null,
        playableItem: PlayableItem? = null
    ): Flow<PlayableItem>

}
