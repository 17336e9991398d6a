/*
 * Declares a callback-based authentication contract in which tokens arrive through callbacks and
 * keepSignedIn may be null.
 */
package com.galnevex.common.domain.authentication

interface HaloAuthInterface {
    fun init()
    fun login(onLoginSuccess: (token: String) -> Unit)
    fun logout()
    fun refreshToken(onRefreshSuccess: (token: String) -> Unit)
    fun getUserKeepSignedIn(onResponse: (keepSignedIn: Boolean?) -> Unit)
    fun onDestroy()
}
