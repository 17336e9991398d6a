/*
 * Marker type that extends OkHttp's Interceptor without adding members, so implementations can be
 * injected by this type.
 */
package com.galnevex.network.cloud.retrofit

import okhttp3.Interceptor

interface AddCookieInterceptor : Interceptor
