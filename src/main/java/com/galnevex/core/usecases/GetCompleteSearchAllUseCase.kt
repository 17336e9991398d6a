/*
 * Merges four search sources into one list of search categories that is re-emitted whenever any
 * source emits, once all have emitted. General and channel search hits come first, then, if the
 * client configuration allows VOD search, season items from the VOD search. Live assets with a
 * program get a fallback id and a catch-up check. Each category then takes images from the channel
 * list, and categories with no assets are dropped.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetCompleteSearchAllUseCase(
    private val getSearchChannelUseCase: GetSearchChannelUseCase,
    private val getChannelUseCase: GetChannelUseCase,
    private val getSearchAllUseCase: GetSearchAllUseCase,
    private val getSearchVodUseCase: GetSearchVodUseCase,
    private val validateProgramCatchUp: ValidateProgramCatchUp,
    private val clientConfigurationProvider: ClientConfigurationProvider
): FlowUseCase<List<SearchCategory>, SearchParams>() {

    override suspend fun execute(params: SearchParams): Flow<List<SearchCategory>> {
        // The filter's Android TV flag is true only when the configured device type is Android TV.
        val channelFilter = ChannelFilter(
            isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
        )

        val channelFlow = getChannelUseCase.execute(channelFilter)
        val searchChannelFlow = getSearchChannelUseCase.execute(params.text)
        val searchAllFlow = getSearchAllUseCase.execute(params)
        val searchVodFlow = getSearchVodUseCase.execute(params)

        // If any of the four flows never emits, combine emits nothing.
        return combine(channelFlow, searchChannelFlow, searchAllFlow, searchVodFlow) { channels, searchChannels, searchAll, searchVod ->

            val completeResult = listOf(searchAll, searchChannels).flatten().toMutableList()

            // filter and add series
            if (clientConfigurationProvider.hasSearchVod()) {
                // Only VOD items whose subType is exactly "season" are kept. All other VOD hits
                // are left out.
                completeResult.addAll(searchVod.filter { it.subType == "season" })
            }

            val categories =
                SearchCategory.iAssetListToSearchCategoryList(completeResult)
            categories.forEach {
                it.assets.filterIsInstance<AssetLive>().forEach { asset ->
                    asset.program?.let { program ->
                        if (asset.id.isNullOrEmpty()) {
                            // The asset is changed in place. Its id is replaced only when it is
                            // null or empty.
                            asset.id = program.channelId
                        }
                        // Runs for every live asset that has a program, even when its id was
                        // already set.
                        validateProgramCatchUp.checkProgramAvailability(program)
                    }
                }
                it.loadImagesFromChannels(channels)
            }
            //si todas las categorias se quedan sin lives, esta categoria no debe mostrarse
            categories.filter { it.assets.isNotEmpty() }
        }
    }

}
