/*
 * Declares suspending search calls that each return a Flow. They cover searches driven by
 * SearchParams, suggestions from a raw search string, the genre list, recording a search event,
 * and the trending rail, read as optional section info plus its elements.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.common.domain.search.SearchGenre
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem
import kotlinx.coroutines.flow.Flow

interface SearchRemoteDataSource {

    suspend fun searchElements(params: SearchParams): Flow<List<IAsset>>

    suspend fun searchAll(params: SearchParams): Flow<List<IAsset>>

    suspend fun searchSuggest(searchValue: String): Flow<List<IAsset>>

    suspend fun searchVodElements(params: SearchParams): Flow<List<IAsset>>

    suspend fun searchGenreList(): Flow<List<SearchGenre>>

    /**
     * Emits Unit, so it signals completion and carries no data.
     */
    suspend fun registerSearchEvent(params: RegisterSearchEventParams): Flow<Unit>

    /**
     * The emitted SectionItem is nullable.
     */
    suspend fun getTrendingRailInfo(): Flow<SectionItem?>

    /**
     * Accepts a null uri.
     */
    suspend fun getTrendingRailElements(uri: String?): Flow<List<IAsset>>
}
