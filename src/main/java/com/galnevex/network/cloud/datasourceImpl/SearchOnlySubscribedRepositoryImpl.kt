/*
 * Narrows search results to what the signed-in user may watch: live channels are kept only when
 * they appear in the user's subscriptions, while other assets pass through. Both methods combine a
 * result flow with a subscription flow, write an AssetStatus onto each live channel in place, and
 * then filter on that status. Because of combine, each new emission from either source
 * re-evaluates the whole list.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.SearchHistoryElementsInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Only the two searches below are overridden; the constructor passes the same dependencies
 * straight to the superclass.
 */
class SearchOnlySubscribedRepositoryImpl constructor(
    private val remote: SearchRemoteDataSource,
    private val local: ChannelLocalInterface,
    private val channelRepository: ChannelRepository,
    preferenceService: PreferenceService,
    private val localSearchHistory: SearchHistoryElementsInterface,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : SearchRepositoryImpl(
    remote,
    local,
    channelRepository,
    preferenceService,
    localSearchHistory,
    clientConfigurationProvider) {

    /**
     * After both flows have emitted once, every new subscription list or result list reruns the
     * mapping. Example: with subscribed ids 1 and 2, the results live 1, live 3 and a non-live
     * asset become live 1 marked LOGGED_ALLOWED plus the non-live asset. Live 3 is marked GUEST or
     * LOGGED_NOT_ALLOWED and is dropped.
     */
    override suspend fun getSearch(params: SearchParams): Flow<List<IAsset>> {
        val channelsUserSubscribed = channelRepository.getChannelsUserSubscribed()
        val elementsFound = remote.searchElements(params)
        return channelsUserSubscribed.combine(
            elementsFound
        ) { subscribedChannels, found ->
            found.map { element ->
                if (element is AssetLive) {
                    //si es un canal, se comprueba si el usuario esta subscrito a ese canal
                    val allowed = element.let { asset ->
                        subscribedChannels.any { it.id == asset.id }
                    }
                    // The status is written onto the found object itself, so any other holder of
                    // that instance sees it. A null or empty token counts as guest here.
                    element.assetStatus =
                        if (allowed) AssetStatus.LOGGED_ALLOWED
                        else {
                            // si no esta subcrito, se comprueba si es por ser guest
                            val isGuest =
                                preferenceService.getPreference(PreferenceService.TOKEN)
                                    .isNullOrEmpty()
                            if (isGuest) AssetStatus.GUEST else AssetStatus.LOGGED_NOT_ALLOWED
                        }
                }
                element
            }.filter {
                // si el elemento no es un canal, se puede ver directamente
                if (it is AssetLive) {
                    // Anything but LOGGED_ALLOWED is removed, so the GUEST and LOGGED_NOT_ALLOWED
                    // values set above never reach the caller from this method.
                    return@filter it.assetStatus == AssetStatus.LOGGED_ALLOWED
                }
                return@filter true

            }
        }
    }

    /**
     * Subscriptions are matched on channelId here, not on id as in getSearch.
     */
    override suspend fun getChannelsByName(searchValue: String): Flow<List<IAsset>> {
        val isGuest =
            preferenceService.getPreference(PreferenceService.TOKEN) == null
        // Guest here means only a null token; those local results are returned as they are, with
        // no status set and no filtering.
        if (isGuest) {
            //el usuario es guest
            return local.searchChannels(searchValue)
        }
        //comprobar en el servicio los canales a los que esta subscrito el usuario
        return local.searchChannels(searchValue).combine(
            channelRepository.getChannelsSubscribed()
        ) { localResult, subscribedChannels ->
            localResult.forEach { channel ->
                val allowed =
                    subscribedChannels.any { it.channelId == channel.id }
                channel.assetStatus =
                    if (allowed) AssetStatus.LOGGED_ALLOWED
                    else {
                        // An empty but non-null token passes the null check above yet counts as
                        // guest here, so its unsubscribed channels get GUEST and are then filtered
                        // out.
                        val isGuest =
                            preferenceService.getPreference(PreferenceService.TOKEN)
                                .isNullOrEmpty()
                        if (isGuest) AssetStatus.GUEST else AssetStatus.LOGGED_NOT_ALLOWED
                    }
            }
            // This filter is the lambda's last expression, so its result is the list that is
            // emitted.
            localResult.filter {
                return@filter it.assetStatus == AssetStatus.LOGGED_ALLOWED
            }
            //filtrar los canales o directos a los que el usuario tenga acceso.
        }

    }
}
