/*
 * Produces the cloud-package MenuApi, not the mediakind MenuApi, yet creates it from the same
 * unqualified Retrofit lookup that the other definitions use.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.call.MenuApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object CloudMenuApiDefinition : Function2<Scope, DefinitionParameters, MenuApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MenuApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(MenuApi::class.java)
    }

}
