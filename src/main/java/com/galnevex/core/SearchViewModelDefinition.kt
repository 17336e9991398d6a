/*
 * Builds a SearchViewModel, resolving all fifteen collaborators from the Koin scope on every
 * invocation and ignoring the parameters holder.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.SearchViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As an object it holds no state, so this one instance can serve every resolution.
 */
object SearchViewModelDefinition : Function2<Scope, DefinitionParameters, SearchViewModel> {
  override fun invoke(scope: Scope, params: DefinitionParameters): SearchViewModel {
    // Named arguments keep this list independent of the constructor's parameter order, but the
    // lookups still run from top to bottom.
    return SearchViewModel(
      getSearchResultsUseCase = scope.get(),
      getSearchChannelUseCase = scope.get(),
      getLiveInfoUseCase = scope.get(),
      getChannelUseCase = scope.get(),
      searchUseCase = scope.get(),
      searchAllUseCase = scope.get(),
      getSearchHistoryUseCase = scope.get(),
      setSearchHistoryUseCase = scope.get(),
      deleteSearchHistoryElementsUseCase = scope.get(),
      getSearchSuggestUseCase = scope.get(),
      getSearchGenreListUseCase = scope.get(),
      registerEventUseCase = scope.get(),
      getTrendingRailsInfoUseCase = scope.get(),
      getTrendingRailCategoryUseCase = scope.get(),
      clientConfigurationProvider = scope.get()
    )
  }
}
