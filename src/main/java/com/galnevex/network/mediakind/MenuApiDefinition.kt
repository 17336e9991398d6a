/*
 * Produces the mediakind MenuApi, distinct from the cloud MenuApi that has the same simple name,
 * through the scope's Retrofit and its create proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.MenuApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object MenuApiDefinition : Function2<Scope, DefinitionParameters, MenuApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MenuApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(MenuApi::class.java)
    }

}
