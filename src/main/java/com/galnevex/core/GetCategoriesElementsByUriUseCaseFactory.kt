/*
 * Supplies Koin with a function that builds a GetCategoriesElementsByUriUseCase around the scope's
 * ChannelRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCategoriesElementsByUriUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCategoriesElementsByUriUseCaseFactory : Lambda<GetCategoriesElementsByUriUseCase>(2),
        Function2<Scope, DefinitionParameters, GetCategoriesElementsByUriUseCase> {
    /**
     * Every call constructs a new use case. The repository comes from the unqualified
     * ChannelRepository definition, and the parameters argument is never read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCategoriesElementsByUriUseCase =
            GetCategoriesElementsByUriUseCase(scope.get(ChannelRepository::class, null, null))
}
