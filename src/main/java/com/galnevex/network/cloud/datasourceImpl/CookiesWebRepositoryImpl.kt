/*
 * Passes login-token requests straight to the cookie data source and returns its value, possibly
 * null, unchanged.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.network.cloud.datasource.CookiesWebDataSource
import com.galnevex.network.cloud.repository.CookiesWebRepository

internal class CookiesWebRepositoryImpl(private val cookiesWebDataSource: CookiesWebDataSource) :
    CookiesWebRepository {
    override suspend fun getLoginTokenFromCookie(): String? {
        return cookiesWebDataSource.getLoginTokenFromCookie()
    }
}
