/*
 * Builds the subscriptions repository, which has the widest set of dependencies among these
 * factories. It takes a remote subscriptions source, the payment data source, three local database
 * interfaces for channels, subscribed channels and schedules, the preference service, and the
 * extra-info source, all resolved from the Koin scope.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.PaymentRepositoryDataSource
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.SubscriptionsRepositoryImpl
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.datasource.ScheduleInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionsRepositoryFactory :
    Function2<Scope, DefinitionParameters, SubscriptionsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionsRepository {
        // Kotlin evaluates the arguments left to right, so each get call runs in the order listed;
        // the first type without a definition makes Koin throw, and no repository is constructed.
        return SubscriptionsRepositoryImpl(
            scope.get<SubscriptionsRemoteDataSource>(),
            scope.get<PaymentRepositoryDataSource>(),
            scope.get<ChannelLocalInterface>(),
            scope.get<ChannelSubscribedInterface>(),
            scope.get<ScheduleInterface>(),
            scope.get<PreferenceService>(),
            scope.get<ExtraInfoDataSource>(),
        )
    }
}
