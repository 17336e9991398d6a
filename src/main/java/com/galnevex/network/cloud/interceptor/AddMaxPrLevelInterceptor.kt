/*
 * Adds no members to OkHttp's Interceptor and only gives this interceptor role a type of its own.
 */
package com.galnevex.network.cloud.interceptor

import okhttp3.Interceptor

interface AddMaxPrLevelInterceptor : Interceptor {
}
