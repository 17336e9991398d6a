/*
 * Supplies search results and the trending rail for the search screen. searchAll runs a search use
 * case through a callback and parses the JSON it returns into client items. It splits those items
 * into programs, movies, shows and cast, and emits them as one list. That list is combined with
 * the channel flow, so a result whose idAsset matches a channel takes that channel's uri.
 * getTrendingRailInfo finds the trending section item in the menu, and getTrendingRailElements
 * loads a rail from a given uri. searchElements delegates to searchAll, and the other search
 * methods emit an empty list or nothing.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.search.SearchEventUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.extensions.isFutureFromNow
import com.galnevex.common.domain.extensions.isPastFromNow
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.common.domain.search.SearchGenre
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.datasource.SearchRemoteDataSource
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.SearchItemClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class SearchRemoteDataSourceImpl(
    private val channelRemoteDataSourceImpl: AssetRemoteDataSource,
    private val railsDataSource: RailsDataSource,
    private val validateProgramCatchUp: ValidateProgramCatchUp,
    private val provideLocale: ProvideLocale,
    private val configurationProvider: ClientConfigurationProvider,
    private val client: Client,
    private val menuApi: MenuApi,
    private val gson: Gson
) : SearchRemoteDataSource {

    /**
     * A null uri skips the rail lookup and emits an empty list. So does a rail with no first
     * element or a null response. The single value is computed before the flow is returned.
     */
    override suspend fun getTrendingRailElements(uri: String?): Flow<List<IAsset>> {
        return flowOf(uri?.let {
            railsDataSource.getRailByUri("", it, false, CategoryParams(null, MenuSectionTypes.SEARCH))
                ?.firstOrNull()?.response
        } ?: emptyList())
    }

    /**
     * The section name "SEARCH" and item type "MWT" are matched ignoring case, and the first match
     * of each is used. If either is missing, the flow emits a single null.
     */
    override suspend fun getTrendingRailInfo(): Flow<SectionItem?> {
        return flowOf(menuApi.getCoroutineMenu(configurationProvider.cmsUrlMenu)
            .firstOrNull { it.name.equals("SEARCH", true) }
            ?.items
            ?.firstOrNull { it.type.equals("MWT", true) }
            ?.toDomain())
    }

    override suspend fun registerSearchEvent(params: RegisterSearchEventParams): Flow<Unit> {
        // flowOf() with no arguments completes without emitting, so collectors never receive a
        // Unit.
        return flowOf()
    }

    override suspend fun searchAll(params: SearchParams): Flow<List<IAsset>> {
        val isoLanguage = provideLocale.getLanguageISO()

        // firstOrNull suspends until the callback sends a list. Because trySend is followed by
        // channel.close, that list is the only value, and awaitClose keeps the producer open until
        // then. If the callback never runs, searchAll stays suspended here.
        val searchItems = callbackFlow<List<SearchItemClient>?> {
            SearchEventUseCase().invoke(params.text, isoLanguage) {
                // The payload is parsed twice: first into the wrapper, then its "response" member
                // is turned back into text and parsed as a list of items.
                val data: List<SearchItemClient> =
                    gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject["response"].toString()
                        .let { json ->
                            val listType = object : TypeToken<List<SearchItemClient?>?>(){}.getType()
                            gson.fromJson(json, listType)

                        }
                trySend(data)
                channel.close()
            }

            awaitClose()
        }.firstOrNull()

        return flow<List<IAsset>> {
            val result = mutableListOf<IAsset>()
            searchItems?.let {
                val programs: List<AssetLive> = it.filter { item ->
                    item.contentType == "program"
                }.map { item ->
                        val program = item.toDomain(client, configurationProvider)
                        // Under this setting, every program gets cuService and stovService set to
                        // true before its availability is checked.
                        if (configurationProvider.hasAlwaysCatchUpAndStov()) {
                            program.activeServicesList.cuService = true
                            program.activeServicesList.stovService = true
                        }
                        // Only the first event is validated. If there are no events or the check
                        // returns null, the program keeps its events unchanged.
                        val validatedProgram = program.events.firstOrNull()?.let { event ->
                            validateProgramCatchUp.checkProgramAvailability(event)
                        }
                        if (validatedProgram != null) {
                            // An end before now gives PAST, and a start after now gives FUTURE. A
                            // start before now with an end after now gives LIVE. A start or end
                            // exactly at now matches none of these and falls through to PAST.
                            validatedProgram.programType = when {
                                validatedProgram.end.isPastFromNow() -> ProgramType.PAST
                                validatedProgram.start.isFutureFromNow() -> ProgramType.FUTURE
                                validatedProgram.start.isPastFromNow() && validatedProgram.end.isFutureFromNow() -> ProgramType.LIVE
                                else -> ProgramType.PAST // Default or fallback case
                            }
                        }
                        if (validatedProgram != null) {
                            program.events = listOf(validatedProgram)
                        }
                        program
                    }


                val vods =
                    it.filter { item -> item.contentType == "movie" }
                        .map { movie -> movie.toAssetVod(client) }
                // Shows share the movie mapper. Cast items are chosen by entityType rather than
                // contentType.
                val series =
                    it.filter { item -> item.contentType == "tvshow" }
                        .map { show -> show.toAssetVod(client) }
                val cast =
                    it.filter { item -> item.entityType == "cast" }
                        .map { cast -> cast.toAssetCast(client) }

                // Checking if we have to display channel results to user.
                if(configurationProvider.showProgramsOnSearch()) { result.addAll(programs) }
                // The result order is programs (when shown), then movies, then shows, then cast.
                result.addAll(vods)
                result.addAll(series)
                result.addAll(cast)
                emit(result)
            }
            // A null parse result still emits an empty list, so the combine below gets a value to
            // pair with the channels.
            if (searchItems == null) emit(result)
        }.combine(channelRemoteDataSourceImpl.getChannels()) { searchItems, channels ->
            // Setting the uri of the matching channel, if we have a match.
            searchItems.map { f ->
                f.uri = (channels.firstOrNull { g -> g.idAsset == f.idAsset }?.uri ?: f.uri)
                // Each time the channel flow emits, the list is re-mapped and the assets are
                // changed in place. Items with no matching idAsset keep their own uri.
                f
            }
        }
    }

    override suspend fun searchVodElements(params: SearchParams): Flow<List<IAsset>> {
        // Emits one empty list.
        return flow { emit(emptyList()) }
    }

    override suspend fun searchElements(params: SearchParams): Flow<List<IAsset>> {
        return searchAll(params)
    }

    override suspend fun searchSuggest(searchValue: String): Flow<List<IAsset>> {
        // Completes without emitting.
        return flow { }
    }

    override suspend fun searchGenreList(): Flow<List<SearchGenre>> {
        // Completes without emitting.
        return flow { }
    }

}
