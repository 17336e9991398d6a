package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.SilentLoginRepositoryImpl
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.repository.SilentLoginRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Depends on three other repositories as well as data sources and a validator. None of them may
 * require SilentLoginRepository, because each get resolves eagerly and a cycle would recurse.
 */
internal object SilentLoginRepositoryFactory :
    Function2<Scope, DefinitionParameters, SilentLoginRepository> {
    /**
     * Seven lookups run in argument order. The first missing definition throws and no instance is
     * created.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SilentLoginRepository =
        SilentLoginRepositoryImpl(
            loginRemoteDataSource = scope.get<LoginRemoteDataSource>(),
            preferenceService = scope.get<PreferenceService>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>(),
            userStatusValidator = scope.get<UserStatusValidator>(),
            loginRepository = scope.get<LoginRepository>(),
            subscriptionsRepository = scope.get<SubscriptionsRepository>(),
            deviceRepository = scope.get<DeviceRepository>()
        )
}
