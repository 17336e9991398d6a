/*
 * Gets search suggestions by forwarding the query string to the search repository and returning
 * its asset flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow

class GetSearchSuggestUseCase (private val searchRepository: SearchRepository):
    FlowUseCase<List<IAsset>, String>(){

    override suspend fun execute(params: String): Flow<List<IAsset>> {
        return searchRepository.getSearchSuggest(params)
    }
}
