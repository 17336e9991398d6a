package com.galnevex.core.usecases

import com.galnevex.common.domain.search.RegisterSearchEventParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import kotlinx.coroutines.flow.Flow

class RegisterSeachEventUseCase(private val searchRepository: SearchRepository) :
    FlowUseCase<Unit, RegisterSearchEventParams>() {

    /**
     * Emits only what the repository flow emits; the params reach the search repository unchanged.
     */
    override suspend fun execute(params: RegisterSearchEventParams): Flow<Unit> {
        return searchRepository.registerSearchEvent(params)
    }
}
