/*
 * Supplies Koin with a GetNotificationsSettingsUseCase whose NotificationsSettingsRepository comes
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetNotificationsSettingsUseCase
import com.galnevex.network.cloud.repository.NotificationsSettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNotificationsSettingsUseCaseFactory:Function2<Scope, DefinitionParameters, GetNotificationsSettingsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNotificationsSettingsUseCase {
        // The definition parameters are not consulted, so callers cannot pass a repository in, and
        // it must be registered in the scope.
        return GetNotificationsSettingsUseCase(notificationsSettingsRepository = scope.get<NotificationsSettingsRepository>())
    }

}
