/*
 * Runs the combined search by handing the SearchParams unchanged to the repository's getSearchAll
 * and returning its asset flow without any mapping here.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow

class GetSearchAllUseCase (private val searchRepository: SearchRepository):
    FlowUseCase<List<IAsset>, SearchParams>() {

    override suspend fun execute(params: SearchParams): Flow<List<IAsset>> {
        return searchRepository.getSearchAll(params)
    }
}
