/*
 * Retrieves search history entries by forwarding the given string to the search repository and
 * returning its flow of input elements without mapping or caching.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow

class GetSearchHistoryUseCase (private val searchRepository: SearchRepository) :
    FlowUseCase<List<SearchInputElement>, String>() {
        override suspend fun execute(params: String): Flow<List<SearchInputElement>> {
            return searchRepository.getSearchHistoryElements(params)
        }
}
