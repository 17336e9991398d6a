/*
 * Builds a full asset by combining two extra-info repository flows: the channel lookup and the
 * programme's EPG entry for the same ids and start date. combine emits again whenever either flow
 * emits, pairing the latest value of each. Non-zero EPG start and end take priority over the
 * channel's dates. Programme requests fill a CombinedAsset's VOD copy and live side from the EPG
 * entry; other requests return a copied AssetVod with the EPG times and recording fields.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.CombinedAsset
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetFullAssetInfoUseCase(
    private val extraInfoRepository: ExtraInfoRepository
) : FlowUseCase<IAsset, ExtraInfoEventParams>() {

    public override suspend fun execute(params: ExtraInfoEventParams): Flow<IAsset> {
        val channelFlow = extraInfoRepository.getChannel(
            params.externalId,
            params.channelId,
            params.startDate,
            params.isProgram
        )

        // A null channel id and start date reach the EPG lookup as "" and 0.
        val programEpgFlow = extraInfoRepository.getProgramAssetEpg(
            params.externalId,
            (params.channelId ?: ""),
            params.startDate ?: 0L
        )

        return channelFlow.combine(programEpgFlow) { channelResult, epgResult ->
            val startDate = if (epgResult.start != 0L) epgResult.start else channelResult.startDate ?: 0L
            val endDate   = if (epgResult.end   != 0L) epgResult.end
            else channelResult.endDate   ?: 0L

            // Only isProgram true takes this branch; null or false expects an AssetVod, and a
            // result of the other type makes the cast throw ClassCastException.
            if (params.isProgram == true) {
                val combinedAsset = channelResult as CombinedAsset

                combinedAsset.vodAsset = combinedAsset.vodAsset.copy(
                    startTime        = startDate,
                    endTime          = endDate,
                    recordingStatus  = epgResult.recordingStatus  ?: "",
                    recordingId      = epgResult.recordingId      ?: "",
                    recordingItemId  = epgResult.recordingItemId  ?: ""
                )

                val liveAsset = combinedAsset.liveAsset
                // The EPG entry itself is changed: its times come from the combined asset's own
                // dates, not the merged ones, before it becomes the live asset's single event.
                epgResult.start   = combinedAsset.startDate  ?: 0L
                epgResult.end     = combinedAsset.endDate    ?: 0L
                epgResult.initializeProgramType()
                epgResult.imageResources = combinedAsset.vodAsset.getImages()
                epgResult.channelId = combinedAsset.liveAsset.getIdAsset()
                liveAsset.events = listOf(epgResult)
                liveAsset.imageResources = combinedAsset.vodAsset.getImages()
                liveAsset.setAssetExternalId(liveAsset.getIdAsset())
                liveAsset.isProgram = params.isProgram

                combinedAsset
            } else {
                val assetVod = channelResult as AssetVod
                assetVod.copy(
                    startTime        = startDate,
                    endTime          = endDate,
                    recordingStatus  = epgResult.recordingStatus  ?: "",
                    recordingId      = epgResult.recordingId      ?: "",
                    recordingItemId  = epgResult.recordingItemId  ?: ""
                )
            }
        }
    }
}
