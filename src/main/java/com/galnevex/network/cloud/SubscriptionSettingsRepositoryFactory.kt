/*
 * Creates the subscription settings repository from the remote setting elements source resolved
 * from the Koin scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.SubscriptionsSettingsRepositoryImpl
import com.galnevex.network.cloud.repository.SubscriptionSettingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionSettingsRepositoryFactory:
    Function2<Scope, DefinitionParameters, SubscriptionSettingsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionSettingsRepository {
        // The implementation class is named SubscriptionsSettingsRepositoryImpl, while the
        // interface it is returned as is SubscriptionSettingsRepository.
        return SubscriptionsSettingsRepositoryImpl(scope.get<SettingElementsRemoteDataSource>())
    }

}
