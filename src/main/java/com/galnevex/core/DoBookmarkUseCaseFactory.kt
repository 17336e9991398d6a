/*
 * Builds a DoBookmarkUseCase from the BookmarkRepository found in the supplied scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The lookup uses no qualifier, so the scope injects whichever unqualified BookmarkRepository it
 * holds; if none is registered, the Koin lookup throws when this lambda runs.
 */
@Suppress("UNCHECKED_CAST")
val DoBookmarkUseCaseFactory: Function2<Scope, DefinitionParameters, DoBookmarkUseCase> = {
        coreScope: Scope, _: DefinitionParameters ->
    DoBookmarkUseCase(
        coreScope.get(qualifier = null, parameters = null) as BookmarkRepository
    )
}
