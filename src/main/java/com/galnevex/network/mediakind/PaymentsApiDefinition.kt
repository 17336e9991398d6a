/*
 * Produces a PaymentsApi. invoke resolves Retrofit from the Koin scope and returns the proxy that
 * create builds for the PaymentsApi interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.PaymentsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object PaymentsApiDefinition : Function2<Scope, DefinitionParameters, PaymentsApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PaymentsApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(PaymentsApi::class.java)
    }

}
