/*
 * Changes the password through the API data source, wrapped in a cold flow that emits a single
 * Unit once the call returns.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetChangePasswordUseCase(
    private val apiServiceDataSource: ApiServiceDataSource
) :
    FlowUseCase<Unit, GetChangePasswordUseCase.Params>() {

    /**
     * Nothing runs until the flow is collected. If updatePassword throws, Unit is never emitted
     * and the exception reaches the collector.
     */
    override suspend fun execute(params: Params): Flow<Unit> = flow {
        apiServiceDataSource.updatePassword(params.oldPassword, params.newPassword)
        emit(Unit)
    }

    data class Params(val oldPassword: String, val newPassword: String)
}
