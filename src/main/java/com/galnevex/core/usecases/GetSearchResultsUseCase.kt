/*
 * Runs a search by passing SearchParams unchanged to the repository's getSearch, which is separate
 * from the getSearchAll and getSearchVod calls used by the other search use cases.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow

class GetSearchResultsUseCase(private val searchRepository: SearchRepository) :
    FlowUseCase<List<IAsset>, SearchParams>() {

    override suspend fun execute(params: SearchParams): Flow<List<IAsset>> {
        return searchRepository.getSearch(params)
    }
}
