/*
 * Supplies the RequestInterceptor type, which OkHttpClientDefinition also resolves, as a
 * RequestInterceptorImpl configured from ClientConfigurationProvider.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.interceptor.RequestInterceptor
import com.galnevex.network.mediakind.interceptor.RequestInterceptorImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RequestInterceptorDefinition : (Scope, DefinitionParameters) -> RequestInterceptor {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): RequestInterceptor {
        // The provider is resolved under the local name hubConfiguration and is the only input to
        // the interceptor.
        val hubConfiguration: ClientConfigurationProvider = factory.get()
        return RequestInterceptorImpl(hubConfiguration)
    }
}
