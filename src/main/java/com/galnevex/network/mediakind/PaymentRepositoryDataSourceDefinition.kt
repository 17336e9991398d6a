/*
 * Provides Koin with a PaymentRepositoryDataSource whose implementation, PaymentDataSourceImpl,
 * needs only PaymentsApi.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.mediakind.calls.PaymentsApi
import com.galnevex.network.mediakind.dataSourceImpl.PaymentDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentRepositoryDataSourceDefinition : (Scope, DefinitionParameters) -> PaymentRepositoryDataSource {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): PaymentRepositoryDataSource {
        // Resolving PaymentsApi fails with a Koin exception if no definition for it is registered
        // in reach of this scope.
        val paymentsApi: PaymentsApi = factory.get()
        return PaymentDataSourceImpl(paymentsApi)
    }
}
