/*
 * Creates the local user balance source on top of the preference service from the Koin scope; this
 * is the same interface type that UserBalanceRepositoryFactory asks the scope for as its second
 * dependency.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.LocalUserBalanceDataSource
import com.galnevex.network.cloud.datasourceImpl.LocalUserBalanceDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalUserBalanceDataSourceFactory :
    Function2<Scope, DefinitionParameters, LocalUserBalanceDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocalUserBalanceDataSource {
        return LocalUserBalanceDataSourceImpl(
            scope.get<PreferenceService>()
        )
    }
}
