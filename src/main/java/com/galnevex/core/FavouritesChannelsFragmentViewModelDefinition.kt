/*
 * Wires FavouritesChannelsFragmentViewModel for Koin by taking four favourites-related use cases
 * and the client configuration provider from the scope, passed in the order of the constructor's
 * parameters.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetFavouritesChannelsUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object FavouritesChannelsFragmentViewModelDefinition : (Scope, DefinitionParameters) -> FavouritesChannelsFragmentViewModel{
    /**
     * The definition parameters are never read, so anything the caller passes is ignored, and each
     * invocation constructs a separate view model.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FavouritesChannelsFragmentViewModel = FavouritesChannelsFragmentViewModel(
         scope.get<GetChannelsWithFavouritesUseCase>(),
         scope.get<AddContentToFavouritesUseCase>(),
         scope.get<RemoveContentFromFavouritesUseCase>(),
         scope.get<GetFavouritesChannelsUseCase>(),
         scope.get<ClientConfigurationProvider>(),
    )


}
