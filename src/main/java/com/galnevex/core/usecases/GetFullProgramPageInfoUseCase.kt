/*
 * Builds the program info page by combining a channel's live data with an extra-info asset for one
 * event, then adding that event's EPG details to both. The filter string is built from the device
 * type on each execute call. The two repository flows are combined, and each combined emission
 * reads the program EPG flow once with first(). The live and asset objects are changed in place
 * before they are paired into ProgramInfoPageAssets.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.pBRestrictions
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.infopage.ProgramInfoPageAssets
import com.galnevex.core.utils.isPastFromNow
import com.galnevex.core.utils.toFilterString
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class GetFullProgramPageInfoUseCase(
    private val channelRepository: ChannelRepository,
    private val extraInfoRepository: ExtraInfoRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider
): FlowUseCase<ProgramInfoPageAssets, GetFullProgramPageInfoUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<ProgramInfoPageAssets> {
        // isATV is true only for DEVICE_ANDROID_TV, and the ghost filter is added before the
        // filters are serialized for getChannelById.
        val filtersString = ChannelFilter(isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV)
            .addForceGhostFilter()
            .filters.toFilterString()
        val liveFlow = channelRepository.getChannelById(params.channelId, filtersString)
        val assetFlow = extraInfoRepository.getChannel(externalId = params.eventId, channelId = params.channelId, startDate = params.startDate)
        // combine emits once both flows have emitted, then again when either emits, so the EPG
        // lookup below runs again each time.
        return liveFlow.combine(assetFlow) { liveData, assetData ->
            val programAssets = extraInfoRepository.getProgramAssetEpg(externalProgramId = params.eventId, channelId = params.channelId, startDate = params.startDate)
                .first()
            programAssets.isGhostChannel = liveData.isGhostChannel
            programAssets.channelNumber = "${liveData.dial}"
            // Null recording fields on the program become empty strings on the asset.
            assetData.recordingStatus = programAssets.recordingStatus ?: ""
            assetData.recordingId = programAssets.recordingId ?: ""
            assetData.recordingItemId = programAssets.recordingItemId ?: ""
            // Catch-up needs all three: the program has ended, catch-up is enabled for it, and the
            // channel is not pay-per-view. An ended PPV program keeps its type.
            val catchUp = programAssets.end.isPastFromNow() && programAssets.isCatchupEnabled() && liveData.isPayPerView.not()
            if (catchUp) {
                liveData.typeAsset = "LIVE_CATCHUP"
            }
            val extraRestrictions = assetData.pBRestrictions
            // toSet drops duplicates and keeps first-seen order, so [A, B] + [B, C] gives [A, B,
            // C].
            liveData.restrictions = (liveData.restrictions + extraRestrictions).toSet().toList()
            liveData.events = listOf(programAssets)
            val quality = (assetData as? AssetVod)?.vodInfo?.quality
            // The asset's quality replaces the channel's only when it is neither null nor empty.
            liveData.qualities = if(quality.isNullOrEmpty()) liveData.qualities else quality
            // Unlike the safe cast above, this cast throws unless assetData is an AssetVod.
            ProgramInfoPageAssets(assetLive = liveData, assetVod = assetData as AssetVod)
        }
    }

    data class Params(
        val eventId: String,
        val channelId: String,
        var startDate: Long
    )
}
