/*
 * Runs the VOD search by handing SearchParams unchanged to the repository's getSearchVod and
 * returning the resulting flow of assets as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.search.SearchParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow

class GetSearchVodUseCase (private val searchRepository: SearchRepository): FlowUseCase<List<IAsset>, SearchParams>(){

    override suspend fun execute(params: SearchParams): Flow<List<IAsset>> {
        return searchRepository.getSearchVod(params)
    }
}
