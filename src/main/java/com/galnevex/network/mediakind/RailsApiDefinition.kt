/*
 * Produces a RailsApi by looking up Retrofit in the Koin scope and letting create generate an
 * implementation of the interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.RailsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RailsApiDefinition : Function2<Scope, DefinitionParameters, RailsApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RailsApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(RailsApi::class.java)
    }

}
