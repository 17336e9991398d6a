/*
 * Assembles the silent login repository for Koin from seven scope lookups: the login remote
 * source, preferences, client configuration, a user status validator, and the login, subscriptions
 * and device repositories. Because three of these are repositories themselves, resolving this one
 * first builds or reuses their definitions.
 */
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

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SilentLoginRepositoryFactory :
    Function2<Scope, DefinitionParameters, SilentLoginRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SilentLoginRepository =
        SilentLoginRepositoryImpl(
            scope.get<LoginRemoteDataSource>(),
            scope.get<PreferenceService>(),
            scope.get<ClientConfigurationProvider>(),
            scope.get<UserStatusValidator>(),
            scope.get<LoginRepository>(),
            scope.get<SubscriptionsRepository>(),
            scope.get<DeviceRepository>()
        )
}
