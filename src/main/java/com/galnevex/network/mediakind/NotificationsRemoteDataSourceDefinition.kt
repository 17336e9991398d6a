/*
 * Wires NotificationsRemoteDataSourceImpl for Koin from the PreferenceService and NotificationsApi
 * taken from the calling scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.NotificationsRemoteDataSource
import com.galnevex.network.mediakind.calls.NotificationsApi
import com.galnevex.network.mediakind.dataSourceImpl.NotificationsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> NotificationsRemoteDataSource {
    override fun invoke(
        factory: Scope,
        parameters: DefinitionParameters
    ): NotificationsRemoteDataSource {

        val preferenceService: PreferenceService = factory.get()
        val notificationsApi: NotificationsApi = factory.get()

        // Arguments go in the constructor's order, with the preference service before the API.
        // Both come from the same scope that invoked this definition.
        return NotificationsRemoteDataSourceImpl(preferenceService, notificationsApi)

    }
}
