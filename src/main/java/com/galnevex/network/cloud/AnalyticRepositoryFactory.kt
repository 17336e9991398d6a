/*
 * Supplies the Koin definition body that builds an AnalyticRepository around one dependency
 * resolved from the calling scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.AnalyticRepositoryImpl
import com.galnevex.network.cloud.repository.AnalyticRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

val analyticRepositoryFactory = { scope: Scope, parameterHolder: DefinitionParameters ->
    AnalyticRepositoryImpl(
        scope.get(),
    ) as AnalyticRepository
}
