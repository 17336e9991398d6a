/*
 * Submits a login code to LoginRepository in a background coroutine and returns the repository's
 * string response through the completion callback, while invoke itself does not wait.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendLoginCodeUseCase {

    private val repository = LoginRepository()

    operator fun invoke(
        loginCode: String,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val response = repository.sendLoginCode(loginCode)
            completion(response)
        }
    }
}
