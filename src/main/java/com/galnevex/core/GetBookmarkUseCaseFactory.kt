/*
 * Produces a GetBookmarkUseCase for Koin, taking the BookmarkRepository it reads from the scope
 * that invokes the definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.network.cloud.repository.BookmarkRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetBookmarkUseCaseFactory : Function2<Scope, DefinitionParameters, GetBookmarkUseCase> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetBookmarkUseCase {
    // A new use case is made on each call, around the BookmarkRepository the scope returns.
    return GetBookmarkUseCase(p1.get<BookmarkRepository>())
  }
}
