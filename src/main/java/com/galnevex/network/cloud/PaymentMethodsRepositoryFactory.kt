/*
 * Creates the payment methods repository, which has a single dependency: the remote payment method
 * source resolved from the Koin scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.PaymentMethodRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.PaymentMethodsRepositoryImpl
import com.galnevex.network.cloud.repository.PaymentMethodsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentMethodsRepositoryFactory :
    Function2<Scope, DefinitionParameters, PaymentMethodsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PaymentMethodsRepository {
        // Koin throws if this remote source has no definition in the scope, so no repository
        // instance is produced.
        return PaymentMethodsRepositoryImpl(
            scope.get<PaymentMethodRemoteDataSource>(),
        )
    }

}
