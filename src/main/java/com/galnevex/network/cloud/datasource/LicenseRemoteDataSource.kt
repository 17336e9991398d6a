/*
 * Declares license requests for live and VOD playback, each emitting a PlayableItem.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.network.cloud.repository.PayPerViewRepository
import kotlinx.coroutines.flow.Flow

interface LicenseRemoteDataSource {
    /**
     * asset and playableItem both default to null, but a PayPerViewRepository must always be
     * supplied.
     */
    suspend fun obtainLiveLicense(asset: IAsset? = null, playableItem: PlayableItem? = null, payPerViewRepository: PayPerViewRepository): Flow<PlayableItem>
    suspend fun obtainVodLicense(asset: IAsset? = null): Flow<PlayableItem>
}
