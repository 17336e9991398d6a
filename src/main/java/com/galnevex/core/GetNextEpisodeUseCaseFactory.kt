/*
 * Supplies Koin with a function that builds a GetNextEpisodeUseCase around the scope's
 * BookmarkRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetNextEpisodeUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetNextEpisodeUseCaseFactory : Lambda<GetNextEpisodeUseCase>(2),
        Function2<Scope, DefinitionParameters, GetNextEpisodeUseCase> {
    /**
     * Resolution uses no qualifier and no parameters, so this picks the same BookmarkRepository
     * definition that GetLastWatchedEpisodeUseCaseFactory resolves.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetNextEpisodeUseCase =
            GetNextEpisodeUseCase(scope.get(BookmarkRepository::class, null, null))
}
