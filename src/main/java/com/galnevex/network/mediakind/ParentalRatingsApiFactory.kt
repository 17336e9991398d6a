/*
 * Supplies ParentalRatingsApi to Koin by resolving Retrofit from the given scope and generating
 * the interface implementation with it; each invocation makes a new proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.ParentalRatingsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ParentalRatingsApiFactory : (Scope, DefinitionParameters) -> ParentalRatingsApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): ParentalRatingsApi {
        return scope.get<Retrofit>().create(
                ParentalRatingsApi::class.java
        )
    }
}
