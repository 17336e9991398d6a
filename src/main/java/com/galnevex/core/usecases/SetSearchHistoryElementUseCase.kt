/*
 * Stores a search history element through the repository, then returns a flow that emits Unit
 * once.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SetSearchHistoryElementUseCase(
    private val searchRepository: SearchRepository
) : FlowUseCase<Unit, SearchInputElement>() {
    override suspend fun execute(params: SearchInputElement): Flow<Unit> {
        // The write runs when execute is called, not when the returned flow is collected.
        searchRepository.setSearchHistoryElement(params)
        return flow { emit(Unit) }
    }
}
