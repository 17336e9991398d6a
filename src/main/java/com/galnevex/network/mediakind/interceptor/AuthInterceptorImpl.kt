/*
 * Forwards each request unchanged through the OkHttp chain and returns its response, after first
 * buffering a peeked copy of the response body.
 */
package com.galnevex.network.mediakind.interceptor

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.network.cloud.interceptor.AuthInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent

class AuthInterceptorImpl(
    private val preferenceService: PreferenceService,
    private val provideBroadcast: ProvideBroadcast
) : AuthInterceptor, KoinComponent {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response: Response = chain.proceed(chain.request())
        // peekBody copies up to the whole body into a separate buffer, so the returned response's
        // own body stays unread for the caller.
        response.peekBody(Long.MAX_VALUE).string()

        return response
    }

    private fun removePreferences() {
        // Preferences are cleared through removeAll before goToMain is called on the broadcast
        // provider.
        preferenceService.removeAll()
        provideBroadcast.goToMain()
    }


}
