/*
 * Produces the DVR info stream with its recording, recorded, scheduled and failed entries linked
 * to channel objects. The DVR repository flow is combined with the channel list flow. Once both
 * have emitted, each new emission from either one reruns the lambda. The lambda gives every entry
 * the first channel that matches it.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.core.utils.toFilterString
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.DvrRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetDvrInfoUseCase(
    private val dvrRepository: DvrRepository, private val channelRepository: ChannelRepository
) : FlowUseCase<DvrInfo, GetDvrInfoUseCase.Params?>() {

    /**
     * Params must not be null: the `!!` throws a NullPointerException before any repository call.
     * Null string fields are sent as empty strings.
     */
    override suspend fun execute(params: Params?): Flow<DvrInfo> {
        // The channel request uses `channelsFilter.filters` turned into one string by
        // `toFilterString`.
        return dvrRepository.getDvrInfo(
            params!!.typeFilter.orEmpty(), params.stateFilter.orEmpty(), params.orderBy.orEmpty(), params.lang.orEmpty()
        ).combine(
            channelRepository.getChannels(
                false,
                params.channelsFilter.filters.toFilterString()
            )
        ) { result, allChannels ->
            result.recording?.forEach { item ->
                val channel = allChannels.find { it.id == item.channelId || it.dial.toString() == item.channelNumber }
                // A channel matches on equal id or on dial text. For example, a channel with dial
                // 5 matches an entry whose channelNumber is "5" even if the ids differ. Entries
                // with no match keep their current selectedAsset.
                if (channel != null) {
                    item.selectedAsset = channel
                }
            }

            result.recorded?.forEach { item ->
                val channel = allChannels.find { it.id == item.channelId || it.dial.toString() == item.channelNumber }
                if (channel != null) {
                    item.selectedAsset = channel
                }
            }

            result.scheduled?.forEach { item ->
                val channel = allChannels.find { it.id == item.channelId || it.dial.toString() == item.channelNumber }
                if (channel != null) {
                    item.selectedAsset = channel
                }
            }

            result.failured?.forEach { item ->
                val channel = allChannels.find { it.id == item.channelId || it.dial.toString() == item.channelNumber }
                if (channel != null) {
                    item.selectedAsset = channel
                }
            }

            // The same DvrInfo object is changed in place and then emitted.
            result
        }
    }

    /**
     * All string filters default to null, which means empty. The channel filter defaults to a
     * fresh ChannelFilter with `addForceGhostFilter` applied.
     */
    data class Params(
        val typeFilter: String? = null,
        val stateFilter: String? = null,
        val orderBy: String? = null,
        val lang: String? = null,
        val channelsFilter: ChannelFilter = ChannelFilter().addForceGhostFilter()
    )
}
