/*
 * Produces a LoginApi by resolving Retrofit from the Koin scope and handing the LoginApi interface
 * to create, which returns a generated proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.LoginApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LoginApiDefinition : Function2<Scope, DefinitionParameters, LoginApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): LoginApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(LoginApi::class.java)
    }

}
