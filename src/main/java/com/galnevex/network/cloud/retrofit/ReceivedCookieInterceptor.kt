/*
 * Reads every Set-Cookie header of each response and stores the identity and compass-identity
 * cookie values as tokens in preferences. The response is returned unchanged.
 */
package com.galnevex.network.cloud.retrofit

import com.galnevex.common.domain.PreferenceService

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class ReceivedCookieInterceptor(private val preferenceService: PreferenceService) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        if (originalResponse.headers("set-cookie").isNotEmpty()) {
            for (header in originalResponse.headers("set-cookie")) {
                var cookie = header
                // Attributes are dropped, so "identity=abc; Path=/" becomes "identity=abc", which
                // is split at the first '=' into name "identity" and value "abc".
                cookie = cookie.substringBefore(';')
                val cookieName = cookie.substring(0, cookie.indexOf('='))
                val cookieValue = cookie.substring(cookie.indexOf('=') + 1)
                if (cookieName == "identity") {
                    // Empty values and a literal pair of double quotes are not saved, so the
                    // stored token stays as it was.
                    if (cookieValue.isNotEmpty() && !cookieValue.equals("\"\"", ignoreCase = true)) {
                        preferenceService.savePreference(PreferenceService.TOKEN, cookieValue)
                    }
                } else if (cookieName == "compass-identity") {
                    if (cookieValue.isNotEmpty() && !cookieValue.equals("\"\"", ignoreCase = true)) {
                        preferenceService.savePreference(PreferenceService.TOKEN_COMPASS, cookieValue)
                    }
                }
            }
        }

        return originalResponse
    }
}
