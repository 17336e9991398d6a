/*
 * Fetches an OAuth access token through the repository in a background coroutine and passes the
 * string reply to the caller's callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.entity.EnvType
import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetOAuthAccessTokenUseCase {
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        authCode: String,
        tenantId: String,
        locale: String,
        host: String,
        env: EnvType?,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // The argument order differs from invoke's: host comes first and authCode third, and a
            // null env falls back to EnvType.DEV.
            val response = repository
                .getOAuthAccessToken(host, tenantId, authCode, locale, env ?: EnvType.DEV)
            completion(response)
        }
    }
}
