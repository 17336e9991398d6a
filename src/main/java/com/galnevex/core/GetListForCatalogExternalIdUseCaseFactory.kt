/*
 * Supplies Koin with a function that builds a GetListForCatalogExternalIdUseCase around the
 * scope's ChannelRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetListForCatalogExternalIdUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetListForCatalogExternalIdUseCaseFactory : Lambda<GetListForCatalogExternalIdUseCase>(2),
        Function2<Scope, DefinitionParameters, GetListForCatalogExternalIdUseCase> {
    /**
     * Each call resolves the unqualified ChannelRepository and wraps it in a new use case. Any
     * definition parameters passed by the caller are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetListForCatalogExternalIdUseCase =
            GetListForCatalogExternalIdUseCase(scope.get(ChannelRepository::class, null, null))
}
