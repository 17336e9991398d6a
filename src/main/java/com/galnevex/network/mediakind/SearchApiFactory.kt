/*
 * Hands Koin a SearchApi that Retrofit, resolved from the given scope, implements as a proxy over
 * the interface's request declarations.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.SearchApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SearchApiFactory : (Scope, DefinitionParameters) -> SearchApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): SearchApi {
        return scope.get<Retrofit>().create(SearchApi::class.java)
    }
}
