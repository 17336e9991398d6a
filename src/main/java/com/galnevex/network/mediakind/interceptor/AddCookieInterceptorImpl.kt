package com.galnevex.network.mediakind.interceptor

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.retrofit.AddCookieInterceptor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends back the session cookies that ReceivedCookieInterceptor stored: `identity` from
 * PreferenceService.TOKEN and `compass-identity` from PreferenceService.TOKEN_COMPASS. A missing or
 * empty value is left out; with neither stored the request goes unchanged.
 */
class AddCookieInterceptorImpl(private val prefs: PreferenceService) : AddCookieInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val cookies = listOfNotNull(
            prefs.getPreference(PreferenceService.TOKEN)?.takeIf { it.isNotEmpty() }?.let { "identity=$it" },
            prefs.getPreference(PreferenceService.TOKEN_COMPASS)?.takeIf { it.isNotEmpty() }?.let { "compass-identity=$it" }
        )
        if (cookies.isEmpty()) return chain.proceed(chain.request())
        val request = chain.request().newBuilder()
            .addHeader("Cookie", cookies.joinToString("; "))
            .build()
        return chain.proceed(request)
    }
}
