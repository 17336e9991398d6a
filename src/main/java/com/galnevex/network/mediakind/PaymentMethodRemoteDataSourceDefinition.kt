/*
 * Gives Koin a PaymentMethodRemoteDataSource built from ApiService and PaymentsApi.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.PaymentMethodRemoteDataSource
import com.galnevex.network.mediakind.calls.ApiService
import com.galnevex.network.mediakind.calls.PaymentsApi
import com.galnevex.network.mediakind.dataSourceImpl.PaymentMethodRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentMethodRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> PaymentMethodRemoteDataSource {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): PaymentMethodRemoteDataSource {
        // Both APIs are resolved inline with explicit type arguments, because there is no declared
        // variable type to infer from. The ApiService goes first.
        return PaymentMethodRemoteDataSourceImpl(factory.get<ApiService>(),factory.get<PaymentsApi>())
    }
}
