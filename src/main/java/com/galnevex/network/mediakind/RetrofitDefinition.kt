/*
 * Koin definition that passes the scope's ClientConfigurationProvider, OkHttpClient and Gson to
 * ApiFactory.createRetrofit, so the Retrofit instance uses whichever client and Gson the scope
 * provides. The parameters holder is unused.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.retrofit.ApiFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitDefinition: Function2<Scope, DefinitionParameters, Retrofit> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Retrofit {
        return ApiFactory.createRetrofit(
            scope.get<ClientConfigurationProvider>(),
            scope.get<OkHttpClient>(),
            scope.get<Gson>()
        )
    }
}
