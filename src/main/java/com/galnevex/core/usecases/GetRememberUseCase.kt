/*
 * Calls the data source's remember operation for a user name inside a cold flow that emits the
 * call's Unit once.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetRememberUseCase(private val apiServiceDataSource: ApiServiceDataSource) : FlowUseCase<Unit, GetRememberUseCase.Params?>() {
    override suspend fun execute(params: Params?): Flow<Unit> {
        return flow {
            // Params is dereferenced inside the flow block, so a null Params throws only when the
            // flow is collected.
            emit(apiServiceDataSource.getRemember(params!!.userName))
        }
    }

    data class Params(val userName: String)
}
