/*
 * Creates the PagesApi for Koin from the Retrofit resolved in the calling scope; the lookup fails
 * if no Retrofit definition is available.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.PagesApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object PagesApiFactory : (Scope, DefinitionParameters) -> PagesApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): PagesApi {
        return scope.get<Retrofit>().create(
                PagesApi::class.java
        )
    }
}
