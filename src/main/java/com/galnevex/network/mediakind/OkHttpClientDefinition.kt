/*
 * Builds the OkHttpClient through ApiFactory.createHttpClient. It passes the Android context, five
 * interceptors resolved from Koin, a LogInterceptor made on the spot, the client configuration
 * provider and UnsafeOkHttpClient.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.log.OMTVLoggerInterface
import com.galnevex.network.cloud.interceptor.AuthInterceptor
import com.galnevex.network.cloud.interceptor.RequestInterceptor
import com.galnevex.network.cloud.retrofit.AddCookieInterceptor
import com.galnevex.network.cloud.retrofit.ApiFactory
import com.galnevex.network.cloud.retrofit.LogInterceptor
import com.galnevex.network.cloud.retrofit.NoConnectionInterceptor
import com.galnevex.network.cloud.retrofit.ReceivedCookieInterceptor
import com.galnevex.network.cloud.retrofit.UnsafeOkHttpClient
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The first seven arguments are positional, so their order must match the parameters of
 * createHttpClient. The last two are named, so they bind by name.
 */
internal object OkHttpClientDefinition : (Scope, DefinitionParameters) -> OkHttpClient {
  /**
   * androidContext() throws if Koin was started without an Android context. LogInterceptor is
   * constructed anew on every invocation from the resolved logger and preferences, not fetched
   * from Koin.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): OkHttpClient {
    // The 8th and 10th parameters of createHttpClient keep their default values
    return ApiFactory.createHttpClient(
      scope.androidContext(),
      scope.get<NoConnectionInterceptor>(),
      scope.get<RequestInterceptor>(),
      scope.get<AddCookieInterceptor>(),
      scope.get<ReceivedCookieInterceptor>(),
      scope.get<AuthInterceptor>(),
      LogInterceptor(scope.get<OMTVLoggerInterface>(), scope.get<PreferenceService>()),
      clientConfigurationProvider = scope.get<ClientConfigurationProvider>(),
      unsafeOkHttpClient = scope.get<UnsafeOkHttpClient>()
    )
  }
}
