/*
 * Wraps the config URL lookup in a flow that emits once; a null result from the data source is
 * emitted as an empty string instead.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetRegisterUrlUseCase(private val apiServiceDataSource: ApiServiceDataSource) : FlowUseCase<String?, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<String?> =
        flow {
            emit(apiServiceDataSource.getConfigUrl() ?: "")
        }
}
