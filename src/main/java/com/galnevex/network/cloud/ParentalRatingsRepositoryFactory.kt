/*
 * Builds a ParentalRatingsRepository for Koin from two dependencies, each resolved from the scope
 * by the type of its constructor parameter.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.ParentalRatingsRepositoryImpl
import com.galnevex.network.cloud.repository.ParentalRatingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val parentalRatingsRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    ParentalRatingsRepositoryImpl(
        scope.get(),
        scope.get()
    ) as ParentalRatingsRepository
}
