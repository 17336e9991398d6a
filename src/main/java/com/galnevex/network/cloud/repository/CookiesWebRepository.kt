/*
 * A fun interface, so a suspend lambda can implement its single call, which yields a token string
 * or null.
 */
package com.galnevex.network.cloud.repository

fun interface CookiesWebRepository {
    suspend fun getLoginTokenFromCookie(): String?
}
