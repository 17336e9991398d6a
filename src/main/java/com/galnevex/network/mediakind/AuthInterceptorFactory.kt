/*
 * Supplies Koin with the AuthInterceptor implementation, built from two dependencies that the
 * current scope resolves by constructor parameter type.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.interceptor.AuthInterceptor
import com.galnevex.network.mediakind.interceptor.AuthInterceptorImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AuthInterceptorFactory : Function2<Scope, DefinitionParameters, AuthInterceptor> {

    /**
     * Both arguments need Koin definitions, or resolution fails when this runs.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): AuthInterceptor = AuthInterceptorImpl(
        scope.get(),
        scope.get()
    )

}
