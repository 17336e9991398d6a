/*
 * Builds the payment repository from a payment data source and the preference service, both
 * resolved from the Koin scope.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.datasourceImpl.PaymentRepositoryImpl
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentRepositoryFactory :
    Function2<Scope, DefinitionParameters, PaymentRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentRepository {
        // The same two types are also requested by SubscriptionsRepositoryFactory; whether both
        // get one shared instance depends on how those types are registered.
        return PaymentRepositoryImpl(
            scope.get<PaymentRepositoryDataSource>(),
            scope.get<PreferenceService>()
        )
    }
}
