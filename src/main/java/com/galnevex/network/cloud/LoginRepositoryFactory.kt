/*
 * Supplies a Koin definition that builds the login repository from the login remote source, the
 * local device interface and client configuration.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.LoginRepositoryImpl
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.db.datasource.DeviceInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginRepositoryFactory : Function2<Scope, DefinitionParameters, LoginRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginRepository {
        // Here the remote source comes first and the local device interface second, the reverse of
        // the local-then-remote order in the blocks-elements and asset filter factories.
        return LoginRepositoryImpl(
            scope.get<LoginRemoteDataSource>(null, null),
            scope.get<DeviceInterface>(null, null),
            scope.get<ClientConfigurationProvider>(null, null)
        )
    }
}
