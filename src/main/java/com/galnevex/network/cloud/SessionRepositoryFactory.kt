/*
 * Creates the session repository around the remote session source it resolves from the Koin scope;
 * the object has no state, so the same instance can serve every resolution.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.SessionRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.SessionRepositoryImpl
import com.galnevex.network.cloud.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SessionRepositoryFactory :
    Function2<Scope, DefinitionParameters, SessionRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SessionRepository {
        return SessionRepositoryImpl(
            scope.get<SessionRemoteDataSource>(),
        )
    }

}
