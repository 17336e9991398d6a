/*
 * Calls the set-tenant use case with the given tenant id, then waits until its callback closes the
 * producer's channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.dev.SetTenantUseCase
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SetTenantProducer(
    private val tenantId: String,
) {
    suspend operator fun invoke(scope: ProducerScope<Unit>) {
        SetTenantUseCase()(tenantId, SetTenantCallback(scope))
        scope.awaitClose { }
    }
}
