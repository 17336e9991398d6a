/*
 * Forces a token refresh through LoginRepository in a background coroutine and passes the
 * repository's returned string straight to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RefreshTokenUseCase {

    private val repository = LoginRepository()

    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            completion(repository.forceRefreshToken())
        }
    }
}
