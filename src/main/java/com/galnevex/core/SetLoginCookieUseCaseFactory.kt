/*
 * Builds a SetLoginCookieUseCase for Koin by resolving six collaborators from the requesting
 * scope: cookie, login, device and channel repositories, plus the preference service and the
 * client configuration provider.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.SetLoginCookieUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.CookiesWebRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LoginRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SetLoginCookieUseCaseFactory : Function2<Scope, DefinitionParameters, SetLoginCookieUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetLoginCookieUseCase {
        // Each dependency is resolved in argument order, and the first missing definition makes
        // Scope.get throw, so no partially built use case is returned. PreferenceService and
        // ClientConfigurationProvider come from the common domain package, so the definitions for
        // both packages must be reachable from this scope. DeviceRepository is passed under the
        // parameter name devicesRepository.
        return SetLoginCookieUseCase(
            cookiesWebRepository = scope.get<CookiesWebRepository>(),
            loginRepository = scope.get<LoginRepository>(),
            devicesRepository = scope.get<DeviceRepository>(),
            preferenceService = scope.get<PreferenceService>(),
            channelRepository = scope.get<ChannelRepository>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
    }
}
