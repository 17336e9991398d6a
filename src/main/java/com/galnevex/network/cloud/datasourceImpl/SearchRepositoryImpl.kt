/*
 * Serves search data by passing most calls to a remote source or a local history store. For
 * live-channel results it also sets each asset's status from the user's subscribed channels and
 * the stored token. getSearch and getChannelsByName combine a search flow with the
 * subscribed-channels flow, so a new list is emitted whenever either source emits. Statuses are
 * written onto the asset objects in place rather than onto copies.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.common.domain.search.SearchGenre
import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.SearchRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.SearchHistoryElementsInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

open class SearchRepositoryImpl(
    private val remote: SearchRemoteDataSource,
    private val local: ChannelLocalInterface,
    private val channelRepository: ChannelRepository,
    val preferenceService: PreferenceService,
    private val localSearchHistory: SearchHistoryElementsInterface,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : SearchRepository {
    override suspend fun getSearch(params: SearchParams): Flow<List<IAsset>> {
        // combine emits nothing until both flows have emitted at least once, then recomputes the
        // whole list on every later emission from either side.
        return channelRepository.getChannelsSubscribed().combine(remote.searchElements(params)) { channelsList, searchResponseElements ->
            searchResponseElements.map { element ->
                if (element is AssetLive) {
                    // A subscription match by channel id gives LOGGED_ALLOWED whatever the token
                    // holds, so subscription is checked before login state.
                    if (channelsList.any { it.channelId == element.id }) {
                        element.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else {
                        // The token is read again on each emission, so a login or logout is
                        // reflected the next time either flow emits; a null or empty token both
                        // mean guest.
                        if (preferenceService.getPreference(PreferenceService.TOKEN).isNullOrEmpty()) {
                            //user has not logged in
                            element.assetStatus = AssetStatus.GUEST
                        } else {
                            //user has logged in
                            element.assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                        }
                    }
                }
                // Elements that are not AssetLive pass through untouched, and AssetLive elements
                // are returned as the same, now mutated, instances.
                element
            }
        }
    }

    override suspend fun getChannelsByName(searchValue: String): Flow<List<IAsset>> {
        // This guard tests only for null: with no token and no login bypass, the raw local results
        // are returned with their statuses unchanged, while an empty token falls through to the
        // combined path.
        if (preferenceService.getPreference(PreferenceService.TOKEN) == null && !clientConfigurationProvider.hasLoginBypass())
            return local.searchChannels(searchValue)

        // With a login bypass and no token, unsubscribed channels end up GUEST here, because the
        // lambda checks the token with isNullOrEmpty.
        return local.searchChannels(searchValue).combine(channelRepository.getChannelsSubscribed())
        { searchList, channelsList ->
            searchList.forEach { assetLive ->
                if (channelsList.any { it.channelId == assetLive.id }) {
                    assetLive.assetStatus = AssetStatus.LOGGED_ALLOWED
                } else {
                    if (preferenceService.getPreference(PreferenceService.TOKEN)
                            .isNullOrEmpty()
                    ) {
                        //user has not logged in
                        assetLive.assetStatus = AssetStatus.GUEST
                    } else {
                        //user has logged in
                        assetLive.assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                    }
                }
            }
            searchList
        }
    }

    /**
     * VOD results get no status stamping; each list is emitted as the remote source returns it.
     */
    override suspend fun getSearchVod(params: SearchParams): Flow<List<IAsset>> {
        return remote.searchVodElements(params).map { elements ->
            elements.forEach {
            }
            elements
        }
    }

    /**
     * History reads and removals are scoped by the language code passed in.
     */
    override suspend fun getSearchHistoryElements(languageCode: String): Flow<List<SearchInputElement>> {
        return localSearchHistory.getSearchHistoryElements(languageCode)
    }

    override suspend fun setSearchHistoryElement(searchInputElement: SearchInputElement) {
        localSearchHistory.updateSearchHistoryElement(searchInputElement)
    }

    override suspend fun removeAllSearchHistory(languageCode: String) {
        localSearchHistory.removeAll(languageCode)
    }

    override suspend fun getSearchSuggest(value: String): Flow<List<IAsset>> {
        return remote.searchSuggest(value)
    }

    override suspend fun getSearchGenreList(): Flow<List<SearchGenre>> {
        return remote.searchGenreList()
    }

    override suspend fun getSearchAll(params: SearchParams): Flow<List<IAsset>> {
        return remote.searchAll(params)
    }

    override suspend fun registerSearchEvent(params: RegisterSearchEventParams): Flow<Unit> {
        return remote.registerSearchEvent(params)
    }

    /**
     * The flow may emit null, so callers must handle a missing trending rail.
     */
    override suspend fun getTrendingRailInfo(): Flow<SectionItem?> {
        return remote.getTrendingRailInfo()
    }

    override suspend fun getTrendingRailElements(uri: String): Flow<List<IAsset>> {
        return remote.getTrendingRailElements(uri)
    }

}
