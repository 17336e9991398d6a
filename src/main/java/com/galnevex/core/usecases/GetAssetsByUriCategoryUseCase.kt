/*
 * Loads the assets behind a category's URI and narrows them with the category's exclude and
 * include id lists. The URI's parameters are filled from preferences and client configuration
 * first. The repository result is then filtered and reordered, and the final list is wrapped in a
 * single-value flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.utils.replaceUriParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetAssetsByUriCategoryUseCase(
    private val channelRepository: ChannelRepository,
    private val preferenceService: PreferenceService,
    private val clientProvider: ClientConfigurationProvider
) : FlowUseCase<List<IAsset>?, Category>() {
    override suspend fun execute(params: Category): Flow<List<IAsset>?> {
        val uri = params.uri.replaceUriParams(
            this.preferenceService, clientProvider
        )
        // An empty exclude or include list switches that filter off; for example, exclude [5] over
        // assets [3,5,7] leaves [3,7].
        val assets = channelRepository.getChannelsByUriFactory(uri).filter { asset ->
            params.excludeChannelIds.isEmpty() || !params.excludeChannelIds.contains(asset.idAsset)
        }.filter { asset ->
            params.includeChannelIds.isEmpty() || params.includeChannelIds.contains(asset.idAsset)
        }.let {
            mutableListOf<IAsset>().apply {
                // Keep the order given by includeChannelIds when it is set
                if (params.includeChannelIds.isNotEmpty()) {
                    // Walking includeChannelIds instead of the filtered list sets the order, so
                    // include [7,3] over assets [3,7] yields [7,3]. An id with no matching asset
                    // is skipped, and a repeated id adds its asset again.
                    params.includeChannelIds.forEach { includeId ->
                        it.find { asset -> asset.idAsset == includeId }
                            ?.let { asset -> add(asset) }
                    }
                } else {
                    addAll(it)
                }
            }
        }
        // flowOf emits this one list and then completes, so collectors never see later updates.
        return flowOf(assets)
    }
}
