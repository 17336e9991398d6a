/*
 * Builds the trending rail categories for a section by combining the channel list with the rail
 * elements fetched for the section's uri. Each time either source emits, the rail elements become
 * categories. Their live assets are completed from their programs, and images are taken from the
 * channels. Categories left with no assets are dropped.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetTrendingRailCategoryUseCase(
    private val searchRepository: SearchRepository,
    private val getChannelUseCase: GetChannelUseCase,
    private val validateProgramCatchUp: ValidateProgramCatchUp,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<List<SearchCategory>, SectionItem?>() {

    override suspend fun execute(params: SectionItem?): Flow<List<SearchCategory>> {
        // The channel filter's ATV flag is true only when the configured device type is Android
        // TV.
        val channels = getChannelUseCase.execute(
            ChannelFilter(
                isATV = clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV
            )
        )
        // A null section gives an empty uri.
        val elements = searchRepository.getTrendingRailElements(params?.uri.orEmpty())
        // combine waits until both flows have emitted once. It then reruns this block on every
        // later emission from either flow, using the latest value of the other.
        return channels.combine(elements) { allChannels, railElements ->
            val channelRails = SearchCategory.iAssetListToSearchCategoryList(railElements!!.requireNoNulls())
            channelRails.forEach { railElement ->
                railElement.assets.filterIsInstance<AssetLive>().forEach { asset ->
                    asset.program?.let { safeProgram ->
                        if (asset.id.isNullOrEmpty())
                            // A live asset with no id takes its program's channel id. Assets with
                            // no program are left unchanged.
                            asset.id = safeProgram.channelId
                        validateProgramCatchUp.checkProgramAvailability(safeProgram)
                    }
                }
                railElement.loadImagesFromChannels(allChannels)
                // With no section the title is empty. Otherwise the section title is resolved for
                // the device language, with the configured default language also passed.
                railElement.title = params?.title?.getCurrentLanguage(
                    Locale.getDefault().language,
                    clientConfigurationProvider.defaultLanguage
                ).orEmpty()
                railElement.searchType = SearchCategory.SearchType.MOST_WATCHED_TRENDING
            }
            // Categories are filled in before this filter, so only those with at least one asset
            // are emitted.
            channelRails.filter { it.assets.isNotEmpty() }
        }
    }
}
