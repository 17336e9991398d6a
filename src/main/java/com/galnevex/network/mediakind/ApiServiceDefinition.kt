/*
 * Builds an ApiService in the shape of a Koin definition: invoke resolves Retrofit from the scope
 * and lets it generate a proxy that implements the interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.ApiService
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ApiServiceDefinition : Function2<Scope, DefinitionParameters, ApiService> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ApiService {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(ApiService::class.java)
    }

}
