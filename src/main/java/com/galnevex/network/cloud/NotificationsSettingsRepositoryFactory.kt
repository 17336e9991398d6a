/*
 * Builds the notifications settings repository for Koin. Its only dependency is the remote data
 * source for setting elements, which the scope resolves by type and which is passed to the
 * implementation by name.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.NotificationsSettingsRepositoryImpl
import com.galnevex.network.cloud.repository.NotificationsSettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsSettingsRepositoryFactory :
    Function2<Scope, DefinitionParameters, NotificationsSettingsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsSettingsRepository =
        NotificationsSettingsRepositoryImpl(settingElementsRemoteDataSource = scope.get<SettingElementsRemoteDataSource>())
}
