/*
 * Produces a DevicesApi by resolving Retrofit from the Koin scope and returning the proxy that
 * Retrofit generates for the interface on each invoke.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.DevicesApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object DevicesApiDefinition : Function2<Scope, DefinitionParameters, DevicesApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DevicesApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(DevicesApi::class.java)
    }

}
