/*
 * Builds a BookmarkViewModel for Koin: the object has the (Scope, ParametersHolder) shape of a
 * Koin definition, and each call resolves the two bookmark use cases and the client configuration
 * from the scope it is given.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.DoBookmarkUseCase
import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.viewmodels.bookmarks.BookmarkViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BookmarkViewModelDefinition: (Scope, DefinitionParameters) -> BookmarkViewModel {
    /**
     * Creates a new view model on every call and never reads the parameters argument.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookmarkViewModel
        = BookmarkViewModel(
            doBookmarkUseCase = scope.get<DoBookmarkUseCase>(),
            getBookmarkUseCase = scope.get<GetBookmarkUseCase>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
}
