/*
 * Builds the grouped search screen by combining four flows: the channel list, general search
 * results, VOD search results and a channel search by the query text. Live results are enriched
 * with the matching channel's logo and dial, then split by asset type and, for live events, by
 * program timing. Categories are added in a fixed order: VOD, past events, future events, live
 * events, live channels, cast and crew. A category appears only when it has at least one asset, so
 * the emitted list can be empty but never holds empty categories.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.cast.AssetCast
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetCompleteSearchUseCase(
    private val getSearchResultsUseCase: GetSearchResultsUseCase,
    private val getSearchChannelUseCase: GetSearchChannelUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val getSearchVodUseCase: GetSearchVodUseCase,
    private val validateProgramCatchUp: ValidateProgramCatchUp,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<List<SearchCategory>?, SearchParams>() {

    override suspend fun execute(
        params: SearchParams
    ): Flow<List<SearchCategory>?> {
        // combine emits only after each of the four flows has emitted once, then again whenever
        // any of them emits, so the whole category list is rebuilt on every upstream change.
        return combine(
            getChannelUseCase.execute(
                ChannelFilter(
                    isATV = clientConfigurationProvider.getDeviceType() == DevicesTypes.DEVICE_ANDROID_TV
                )
            ),
            getSearchResultsUseCase.execute(params),
            getSearchVodUseCase.execute(params),
            getSearchChannelUseCase.execute(params.text)
        ) { channelList, searchResultList, _, liveAssets ->
            // Live results missing from the channel list become null and are dropped by the type filters below
            val mergedList = searchResultList.map { resultAsset ->
                if (resultAsset is AssetLive) {
                    // Matching is by the channel's idAsset against the result's id; only the logo
                    // image and dial are taken from the channel, and everything else stays from
                    // the search result.
                    channelList.find { it.idAsset == resultAsset.id }?.let {
                        resultAsset.copy(
                            imageResources = resultAsset.imageResources.copy(
                                channelLogoImage = it.imageResources.channelLogoImage
                            ),
                            dial = it.dial
                        )
                    }
                } else {
                    resultAsset
                }
            }
            return@combine mutableListOf<SearchCategory>().apply {
                mergedList.filterIsInstance<AssetVod>().takeIf { it.isNotEmpty() }?.let {
                    add(SearchCategory(SearchCategory.SearchType.VOD, it.toMutableList()))
                }

                val eventList = mergedList.filterIsInstance<AssetLive>()
                // setProgram changes each asset in place, and it must run before the three
                // programType filters below, because the availability check can change which of
                // the past, future or live buckets an event falls into.
                eventList.forEach { asset ->
                    asset.program?.let { asset.setProgram(validateProgramCatchUp.checkProgramAvailability(it)) }
                }

                eventList.filter { it.program?.programType == ProgramType.PAST }
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // toSet removes duplicate assets by equality while keeping first-seen
                        // order, so an event returned twice appears once.
                        add(SearchCategory(SearchCategory.SearchType.PAST_EVENTS, it.toSet().toMutableList()))
                    }

                eventList.filter { it.program?.programType == ProgramType.FUTURE }
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        add(
                            SearchCategory(
                                SearchCategory.SearchType.FUTURE_EVENTS,
                                it.toSet().toMutableList()
                            )
                        )
                    }

                // Live events are copied with typeAsset set to "LIVE" before de-duplication, so
                // the set compares the relabelled copies.
                eventList.filter { it.program?.programType == ProgramType.LIVE }
                    .takeIf { it.isNotEmpty() }
                    ?.map { it.copy(typeAsset = "LIVE") }
                    ?.let {
                        add(SearchCategory(SearchCategory.SearchType.LIVE_EVENTS, it.toSet().toMutableList()))
                    }

                // Live channels come straight from the channel search by text, not from the merged
                // results, so they carry no logo or dial merge.
                liveAssets.filterIsInstance<AssetLive>().takeIf { it.isNotEmpty() }?.let {
                    add(SearchCategory(SearchCategory.SearchType.LIVE_CHANNELS, it.toMutableList()))
                }

                mergedList.filterIsInstance<AssetCast>().takeIf { it.isNotEmpty() }?.let {
                    add(SearchCategory(SearchCategory.SearchType.CAST_AND_CREW, it.toMutableList()))
                }
            }
        }
    }
}
