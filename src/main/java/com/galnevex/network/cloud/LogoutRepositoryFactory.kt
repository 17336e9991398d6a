/*
 * Provides the Koin definition body that builds a LogoutRepository around one dependency resolved
 * from the calling scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.LogoutRepositoryImpl
import com.galnevex.network.cloud.repository.LogoutRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val logoutRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    LogoutRepositoryImpl(
        scope.get(),
    ) as LogoutRepository
}
