/*
 * Supplies Koin with a function that builds a GetLastWatchedEpisodeUseCase around the scope's
 * BookmarkRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLastWatchedEpisodeUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLastWatchedEpisodeUseCaseFactory : Lambda<GetLastWatchedEpisodeUseCase>(2),
        Function2<Scope, DefinitionParameters, GetLastWatchedEpisodeUseCase> {
    /**
     * The repository is the unqualified BookmarkRepository definition. The parameters argument
     * exists only to match the Function2 signature Koin expects and is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLastWatchedEpisodeUseCase =
            GetLastWatchedEpisodeUseCase(scope.get(BookmarkRepository::class, null, null))
}
