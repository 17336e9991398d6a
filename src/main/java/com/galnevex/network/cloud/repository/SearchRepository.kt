/*
 * Declares search across assets, VOD, genres, suggestions and channel names, plus search event
 * registration, a search history and trending rail data. History is read and cleared per language
 * code, so entries stored under one code are not returned or removed under another.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.common.domain.search.SearchGenre
import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.common.domain.section.SectionItem

import kotlinx.coroutines.flow.Flow

interface SearchRepository {
    suspend fun getSearch(params: SearchParams): Flow<List<IAsset>>
    suspend fun getSearchAll(params: SearchParams): Flow<List<IAsset>>
    suspend fun getSearchVod(params: SearchParams): Flow<List<IAsset>>
    suspend fun getSearchGenreList(): Flow<List<SearchGenre>>
    suspend fun getSearchSuggest(value: String): Flow<List<IAsset>>
    suspend fun getChannelsByName(searchValue: String): Flow<List<IAsset>>
    suspend fun registerSearchEvent(params: RegisterSearchEventParams): Flow<Unit>
    suspend fun setSearchHistoryElement(searchInputElement: SearchInputElement)
    suspend fun getSearchHistoryElements(
        languageCode: String
    ): Flow<List<SearchInputElement>>

    suspend fun removeAllSearchHistory(
        languageCode: String
    )

    suspend fun getTrendingRailInfo(): Flow<SectionItem?>
    /**
     * Both the list and each of its items are nullable, so collectors must handle a null list and
     * null entries.
     */
    suspend fun getTrendingRailElements(uri: String): Flow<List<IAsset?>?>
}
