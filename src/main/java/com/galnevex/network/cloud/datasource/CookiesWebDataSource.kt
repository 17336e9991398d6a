/*
 * Declares reading a login token from a cookie; the nullable result means callers must handle a
 * missing token.
 */
package com.galnevex.network.cloud.datasource

interface CookiesWebDataSource {
    suspend fun getLoginTokenFromCookie(): String?
}
