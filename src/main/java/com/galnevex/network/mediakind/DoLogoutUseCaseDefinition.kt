/*
 * Koin definition that assembles DoLogoutUseCase from four repositories, the preference and
 * client-configuration services and a ResetCacheUseCase. Each is taken from the calling scope in
 * constructor order, and the parameters argument is unused.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.DoLogoutUseCase
import com.galnevex.network.cloud.ResetCacheUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LogoutRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> makes this object match Koin's definition
 * type Scope.(ParametersHolder) -> T, so it can be registered directly in place of a lambda.
 */
internal object DoLogoutUseCaseDefinition: Function2<Scope, DefinitionParameters, DoLogoutUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DoLogoutUseCase {
        return DoLogoutUseCase(
            scope.get<LogoutRepository>(),
            scope.get<ChannelRepository>(),
            scope.get<PreferenceService>(),
            scope.get<DeviceRepository>(),
            scope.get<ProfileRepository>(),
            scope.get<ResetCacheUseCase>(),
            scope.get<ClientConfigurationProvider>()
        )
    }
}
