/*
 * Clears all database data through the repository and returns its Unit flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import kotlinx.coroutines.flow.Flow

class ClearAllDBUseCase(private val databaseCleanerRepository: DabataseCleanerRepository) :
    FlowUseCase<Unit, Unit>() {

    override suspend fun execute(params: Unit): Flow<Unit> {

        // No flow is built here, so when clearing runs depends on the repository's flow.
        return databaseCleanerRepository.clearAll()
    }


}
