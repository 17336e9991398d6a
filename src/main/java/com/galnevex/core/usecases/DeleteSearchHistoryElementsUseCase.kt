/*
 * Removes search history for the given string through the search repository and reports completion
 * as one Unit emission.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteSearchHistoryElementsUseCase(
    private val searchRepository: SearchRepository
) : FlowUseCase<Unit, String>() {

    override suspend fun execute(params: String) : Flow<Unit> {
        // Runs when execute is called, not when the flow is collected.
        searchRepository.removeAllSearchHistory(params)
        return flow {
            emit(Unit)
        }
    }
}
