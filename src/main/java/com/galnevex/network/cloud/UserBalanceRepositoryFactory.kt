/*
 * Builds the user balance repository by joining a remote balance source with the local balance
 * source, both resolved from the Koin scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.LocalUserBalanceDataSource
import com.galnevex.network.cloud.datasource.RemoteUserBalanceDataSource
import com.galnevex.network.cloud.datasourceImpl.UserBalanceRepositoryImpl
import com.galnevex.network.cloud.repository.UserBalanceRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UserBalanceRepositoryFactory :
    Function2<Scope, DefinitionParameters, UserBalanceRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserBalanceRepository {
        // The remote source comes first and the local second, and this must stay in line with the
        // positional order of the constructor.
        return UserBalanceRepositoryImpl(
            scope.get<RemoteUserBalanceDataSource>(),
            scope.get<LocalUserBalanceDataSource>()
        )
    }
}
